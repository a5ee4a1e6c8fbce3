/*
 * Turns an inflated view into its typed data-binding object, and maps layout tag strings back to
 * layout resource ids, for 48 layouts. A static table first translates each R.layout id into a
 * small local number. getDataBinder switches on that number, checks that the root view's tag
 * equals the exact string expected for that layout, and constructs the matching binding class.
 * getLayoutId runs the other way, from tag string to resource id, through a map built on first use
 * in a nested holder. convertBrIdToString reads a one-entry table, and collectDependencies names
 * the androidx base-adapters mapper as this mapper's dependency.
 */
package cz.nordarel.ambiente;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.nordarel.ambiente.databinding.ActivityDialogBinding;
import cz.nordarel.ambiente.databinding.TimePickerBindingImpl;
import cz.nordarel.ambiente.databinding.ShareButtonBindingImpl;
import cz.nordarel.ambiente.databinding.LoginFormBindingImpl;
import cz.nordarel.ambiente.databinding.PasswordFormBindingImpl;
import cz.nordarel.ambiente.databinding.ConfirmFormBindingImpl;
import cz.nordarel.ambiente.databinding.EmailFormBindingImpl;
import cz.nordarel.ambiente.databinding.LandingBinding;
import cz.nordarel.ambiente.databinding.PickerListBinding;
import cz.nordarel.ambiente.databinding.RegistrationEmailBinding;
import cz.nordarel.ambiente.databinding.RegistrationBinding;
import cz.nordarel.ambiente.databinding.PasswordBinding;
import cz.nordarel.ambiente.databinding.ReservationBinding;
import cz.nordarel.ambiente.databinding.RecyclerCardBinding;
import cz.nordarel.ambiente.databinding.RecyclerBinding;
import cz.nordarel.ambiente.databinding.ProfileFormBinding;
import cz.nordarel.ambiente.databinding.ViewPagerBinding;
import cz.nordarel.ambiente.databinding.ExpandableSectionBinding;
import cz.nordarel.ambiente.databinding.AddNoteBinding;
import cz.nordarel.ambiente.databinding.StayTimeSeekBarBinding;
import cz.nordarel.ambiente.databinding.HolderEmptyReservationBinding;
import cz.nordarel.ambiente.databinding.WidthHolderBinding;
import cz.nordarel.ambiente.databinding.HolderNotificationSettingsBinding;
import cz.nordarel.ambiente.databinding.HolderPlaceBinding;
import cz.nordarel.ambiente.databinding.HolderReservationBinding;
import cz.nordarel.ambiente.databinding.HolderReservationHeaderBinding;
import cz.nordarel.ambiente.databinding.ItemPlaceDetailHoursBinding;
import cz.nordarel.ambiente.databinding.ItemPlaceDetailReservationBinding;
import cz.nordarel.ambiente.databinding.ItemTutorialBinding;
import cz.nordarel.ambiente.databinding.LayoutDetailPageIndicatorBinding;
import cz.nordarel.ambiente.databinding.LayoutIndicatorViewBinding;
import cz.nordarel.ambiente.databinding.DayTimeBinding;
import cz.nordarel.ambiente.databinding.TextLayoutBinding;
import cz.nordarel.ambiente.databinding.StateErrorBinding;
import cz.nordarel.ambiente.databinding.AnimationBinding;
import cz.nordarel.ambiente.databinding.ThreeContainersBinding;
import cz.nordarel.ambiente.databinding.ToolbarFragmentBinding;
import cz.nordarel.ambiente.databinding.BaseViewToolbarBinding;
import cz.nordarel.ambiente.databinding.MainTabBinding;
import cz.nordarel.ambiente.databinding.FragmentContainerBinding;
import cz.nordarel.ambiente.databinding.ContinueButtonsBindingImpl;
import cz.nordarel.ambiente.databinding.ButtonFrameBindingImpl;
import cz.nordarel.ambiente.databinding.TextButtonsBindingImpl;
import cz.nordarel.ambiente.databinding.EditTextBindingImpl;
import cz.nordarel.ambiente.databinding.CalendarBindingImpl;
import cz.nordarel.ambiente.databinding.NumberPickerBindingImpl;
import cz.nordarel.ambiente.databinding.ProgressDialogBindingImpl;
import cz.nordarel.ambiente.databinding.AnimationTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static and written only during class initialization. Three tables must be kept in
 * step. A layout missing from INTERNAL_LAYOUT_ID_LOOKUP gets null from getDataBinder. One present
 * there but without a switch case also gets null. One missing from InnerLayoutIdLookup gets 0 from
 * getLayoutId.
 */
public class AmbienteDataBinderMapper extends DataBinderMapper {
    /**
     * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder reads 0 as "not one of these layouts". A layout given the number 0 could never
     * reach its switch case.
     */
    private static final int LAYOUT_ACTIVITYDIALOG = 1;

    /**
     * Numbers 1 to 8 cover the activity_ layouts in alphabetical order. The value only selects a
     * switch case in getDataBinder; it is not the resource id it is paired with in the static
     * block.
     */
    private static final int LAYOUT_ACTIVITYFRAGMENT = 2;

    private static final int LAYOUT_ACTIVITYLOGIN = 3;

    private static final int LAYOUT_ACTIVITYMAIN = 4;

    private static final int LAYOUT_ACTIVITYPLACEDETAIL = 5;

    private static final int LAYOUT_ACTIVITYRESERVATION = 6;

    private static final int LAYOUT_ACTIVITYTUTORIAL = 7;

    private static final int LAYOUT_ACTIVITYUPGRADEAPP = 8;

    /**
     * Numbers 9 to 14 cover the dialog_ layouts. For example, a view inflated from
     * dialog_date_picker looks up to 10, reaches the LAYOUT_DIALOGDATEPICKER case, and becomes a
     * CalendarBindingImpl once its tag matches.
     */
    private static final int LAYOUT_DIALOGADDNOTE = 9;

    private static final int LAYOUT_DIALOGDATEPICKER = 10;

    private static final int LAYOUT_DIALOGNUMBERPICKER = 11;

    private static final int LAYOUT_DIALOGPROGRESS = 12;

    private static final int LAYOUT_DIALOGSTATE = 13;

    private static final int LAYOUT_DIALOGTIMEPICKER = 14;

    /**
     * Numbers 15 to 29 cover the frg_ layouts. The three registration screens and the two
     * reservation steps each get their own number, so each is bound to its own class.
     */
    private static final int LAYOUT_FRGGENERATERESOURCES = 15;

    private static final int LAYOUT_FRGLOGIN = 16;

    private static final int LAYOUT_FRGPASSCHANGE = 17;

    private static final int LAYOUT_FRGPASSCREATENEW = 18;

    private static final int LAYOUT_FRGPASSRESET = 19;

    private static final int LAYOUT_FRGPLACEDETAIL = 20;

    private static final int LAYOUT_FRGPLACESLIST = 21;

    private static final int LAYOUT_FRGREGISTRATION1 = 22;

    private static final int LAYOUT_FRGREGISTRATION2 = 23;

    private static final int LAYOUT_FRGREGISTRATION3 = 24;

    private static final int LAYOUT_FRGRESERVATIONSTEP1 = 25;

    private static final int LAYOUT_FRGRESERVATIONSTEP2 = 26;

    private static final int LAYOUT_FRGRESERVATIONS = 27;

    private static final int LAYOUT_FRGSETTINGS = 28;

    private static final int LAYOUT_FRGTUTORIAL = 29;

    /**
     * Numbers 30 to 38 cover the holder_ layouts used for list rows and additions.
     */
    private static final int LAYOUT_HOLDERADDITION = 30;

    private static final int LAYOUT_HOLDERADDITIONNOTE = 31;

    private static final int LAYOUT_HOLDERADDITIONSEEKBAR = 32;

    private static final int LAYOUT_HOLDEREMPTYRESERVATION = 33;

    private static final int LAYOUT_HOLDERHORIZONTALPICKER = 34;

    private static final int LAYOUT_HOLDERNOTIFICATIONSETTINGS = 35;

    private static final int LAYOUT_HOLDERPLACE = 36;

    private static final int LAYOUT_HOLDERRESERVATION = 37;

    private static final int LAYOUT_HOLDERRESERVATIONHEADER = 38;

    /**
     * Numbers 39 to 43 cover the item_ and layout_ layouts.
     */
    private static final int LAYOUT_ITEMPLACEDETAILHOURS = 39;

    private static final int LAYOUT_ITEMPLACEDETAILRESERVATION = 40;

    private static final int LAYOUT_ITEMTUTORIAL = 41;

    private static final int LAYOUT_LAYOUTDETAILPAGEINDICATOR = 42;

    private static final int LAYOUT_LAYOUTINDICATORVIEW = 43;

    /**
     * Numbers 44 to 48 close the range with row_item_open, the three state_ layouts and
     * toolbar_ambi. A new layout would take 49 and needs a matching put, a switch case and a tag
     * entry in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ROWITEMOPEN = 44;

    private static final int LAYOUT_STATEEMPTY = 45;

    private static final int LAYOUT_STATEERROR = 46;

    private static final int LAYOUT_STATELOADING = 47;

    private static final int LAYOUT_TOOLBARAMBI = 48;

    /**
     * Maps R.layout resource ids to the local numbers above. It is created with capacity 48, one
     * slot per constant, and is read by both getDataBinder overloads.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

    static {
        // Keys come from the R class, so they follow whatever ids the resource build assigns; only
        // the local values are fixed here. A second put for the same key would overwrite the
        // first, so each layout appears once.
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.activity_dialog, LAYOUT_ACTIVITYDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.activity_fragment, LAYOUT_ACTIVITYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.activity_place_detail, LAYOUT_ACTIVITYPLACEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.activity_reservation, LAYOUT_ACTIVITYRESERVATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.activity_upgrade_app, LAYOUT_ACTIVITYUPGRADEAPP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.dialog_add_note, LAYOUT_DIALOGADDNOTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.dialog_date_picker, LAYOUT_DIALOGDATEPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.dialog_number_picker, LAYOUT_DIALOGNUMBERPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.dialog_state, LAYOUT_DIALOGSTATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.dialog_time_picker, LAYOUT_DIALOGTIMEPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_generate_resources, LAYOUT_FRGGENERATERESOURCES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_login, LAYOUT_FRGLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_pass_change, LAYOUT_FRGPASSCHANGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_pass_create_new, LAYOUT_FRGPASSCREATENEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_pass_reset, LAYOUT_FRGPASSRESET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_place_detail, LAYOUT_FRGPLACEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_places_list, LAYOUT_FRGPLACESLIST);
        // The registration layouts take consecutive numbers 22, 23 and 24. Nothing in this class
        // depends on that order; each number is matched by its own case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_registration_1, LAYOUT_FRGREGISTRATION1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_registration_2, LAYOUT_FRGREGISTRATION2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_registration_3, LAYOUT_FRGREGISTRATION3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_reservation_step_1, LAYOUT_FRGRESERVATIONSTEP1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_reservation_step_2, LAYOUT_FRGRESERVATIONSTEP2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_reservations, LAYOUT_FRGRESERVATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_settings, LAYOUT_FRGSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.frg_tutorial, LAYOUT_FRGTUTORIAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.holder_addition, LAYOUT_HOLDERADDITION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.holder_addition_note, LAYOUT_HOLDERADDITIONNOTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.holder_addition_seekbar, LAYOUT_HOLDERADDITIONSEEKBAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.holder_empty_reservation, LAYOUT_HOLDEREMPTYRESERVATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.holder_horizontal_picker, LAYOUT_HOLDERHORIZONTALPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.holder_notification_settings, LAYOUT_HOLDERNOTIFICATIONSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.holder_place, LAYOUT_HOLDERPLACE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.holder_reservation, LAYOUT_HOLDERRESERVATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.holder_reservation_header, LAYOUT_HOLDERRESERVATIONHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.item_place_detail_hours, LAYOUT_ITEMPLACEDETAILHOURS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.item_place_detail_reservation, LAYOUT_ITEMPLACEDETAILRESERVATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.item_tutorial, LAYOUT_ITEMTUTORIAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.layout_detail_page_indicator, LAYOUT_LAYOUTDETAILPAGEINDICATOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.layout_indicator_view, LAYOUT_LAYOUTINDICATORVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.row_item_open, LAYOUT_ROWITEMOPEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.state_empty, LAYOUT_STATEEMPTY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.state_error, LAYOUT_STATEERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.state_loading, LAYOUT_STATELOADING);
        // Last of the 48 puts. A layout added here without a switch case would pass the > 0 test,
        // match no case, and end at the final return null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(cz.lataupe.ambiente.R.layout.toolbar_ambi, LAYOUT_TOOLBARAMBI);
    }

    /**
     * Reports the androidx base-adapters mapper as the single dependency. Each call builds a new
     * ArrayList and a new mapper instance, so a caller gets its own list.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the one mapper added next.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Translates a binding-variable id to its name through InnerBrLookup. Only id 0 is registered,
     * giving "_all". SparseArray.get returns null for any other id, so convertBrIdToString(5), for
     * example, yields null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // This is the first access to InnerBrLookup, so its static block runs on the first call
        // here rather than when this mapper class is loaded.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Builds the binding for a layout with a single root view. The resource id is translated to a
     * local number; unknown layouts get null; a tag is required; then the switch picks the class
     * and checks the exact tag. Example: layoutId R.layout.frg_login gives 16, the tag must be
     * "layout/frg_login_0", and the result is a LoginFormBindingImpl. A tag of
     * "layout/frg_login_1" instead raises IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Any layoutId not put in the static block comes back as 0, which includes layouts
        // belonging to other mappers.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only the 48 known layouts pass this test. Everything else goes straight to the final
        // return null without the view's tag being read.
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known, so a foreign layout whose view has
            // no tag does not throw here.
            final Object tag = view.getTag();
            // A known layout whose root view has no tag is an error rather than a null result,
            // because every case below needs the tag to match a fixed string.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each of the 48 local numbers has its own case, and each case either returns a new
            // binding or throws, so no case falls into the next. The binding class is named per
            // case, not derived from the layout name; for example, activity_main yields
            // MainTabBinding.
            switch(localizedLayoutId) {
                // The expected string's equals is called with the tag. A tag that is not a String,
                // or a String with any other text, fails and reaches the throw, which reports the
                // received value.
                case  LAYOUT_ACTIVITYDIALOG: {
                    if ("layout/activity_dialog_0".equals(tag)) {
                        return new ActivityDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dialog is invalid. Received: " + tag);
                }
                // activity_fragment is bound with ToolbarFragmentBinding, and activity_login with
                // BaseViewToolbarBinding. Renaming either layout means changing its tag string
                // here and its key in InnerLayoutIdLookup together.
                case  LAYOUT_ACTIVITYFRAGMENT: {
                    if ("layout/activity_fragment_0".equals(tag)) {
                        return new ToolbarFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLOGIN: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new BaseViewToolbarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new MainTabBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPLACEDETAIL: {
                    if ("layout/activity_place_detail_0".equals(tag)) {
                        return new FragmentContainerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_place_detail is invalid. Received: " + tag);
                }
                // The activity_reservation, activity_tutorial and activity_upgrade_app cases
                // construct classes with an Impl suffix, unlike the cases before them. Both kinds
                // take the same two constructor arguments.
                case  LAYOUT_ACTIVITYRESERVATION: {
                    if ("layout/activity_reservation_0".equals(tag)) {
                        return new ContinueButtonsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_reservation is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYTUTORIAL: {
                    if ("layout/activity_tutorial_0".equals(tag)) {
                        return new ButtonFrameBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYUPGRADEAPP: {
                    if ("layout/activity_upgrade_app_0".equals(tag)) {
                        return new TextButtonsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_upgrade_app is invalid. Received: " + tag);
                }
                // The dialog cases, numbers 9 to 14, all construct Impl classes. For example,
                // dialog_state becomes an AnimationTextBindingImpl and dialog_progress a
                // ProgressDialogBindingImpl.
                case  LAYOUT_DIALOGADDNOTE: {
                    if ("layout/dialog_add_note_0".equals(tag)) {
                        return new EditTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_add_note is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGDATEPICKER: {
                    if ("layout/dialog_date_picker_0".equals(tag)) {
                        return new CalendarBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_date_picker is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGNUMBERPICKER: {
                    if ("layout/dialog_number_picker_0".equals(tag)) {
                        return new NumberPickerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_number_picker is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGPROGRESS: {
                    if ("layout/dialog_progress_0".equals(tag)) {
                        return new ProgressDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGSTATE: {
                    if ("layout/dialog_state_0".equals(tag)) {
                        return new AnimationTextBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_state is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGTIMEPICKER: {
                    if ("layout/dialog_time_picker_0".equals(tag)) {
                        return new TimePickerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_time_picker is invalid. Received: " + tag);
                }
                // frg_generate_resources maps to ShareButtonBindingImpl, and its tag must read
                // "layout/frg_generate_resources_0" exactly.
                case  LAYOUT_FRGGENERATERESOURCES: {
                    if ("layout/frg_generate_resources_0".equals(tag)) {
                        return new ShareButtonBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_generate_resources is invalid. Received: " + tag);
                }
                // The cases from frg_login to frg_pass_reset return, in order,
                // LoginFormBindingImpl, PasswordFormBindingImpl, ConfirmFormBindingImpl and
                // EmailFormBindingImpl.
                case  LAYOUT_FRGLOGIN: {
                    if ("layout/frg_login_0".equals(tag)) {
                        return new LoginFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_login is invalid. Received: " + tag);
                }
                case  LAYOUT_FRGPASSCHANGE: {
                    if ("layout/frg_pass_change_0".equals(tag)) {
                        return new PasswordFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_pass_change is invalid. Received: " + tag);
                }
                case  LAYOUT_FRGPASSCREATENEW: {
                    if ("layout/frg_pass_create_new_0".equals(tag)) {
                        return new ConfirmFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_pass_create_new is invalid. Received: " + tag);
                }
                case  LAYOUT_FRGPASSRESET: {
                    if ("layout/frg_pass_reset_0".equals(tag)) {
                        return new EmailFormBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_pass_reset is invalid. Received: " + tag);
                }
                // From frg_place_detail onward, the frg_ cases construct classes without the Impl
                // suffix, starting with LandingBinding here.
                case  LAYOUT_FRGPLACEDETAIL: {
                    if ("layout/frg_place_detail_0".equals(tag)) {
                        return new LandingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_place_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRGPLACESLIST: {
                    if ("layout/frg_places_list_0".equals(tag)) {
                        return new PickerListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_places_list is invalid. Received: " + tag);
                }
                // The registration steps map 1 to RegistrationEmailBinding, 2 to
                // RegistrationBinding and 3 to PasswordBinding. Each case checks its own step
                // number in the tag, so a frg_registration_1 view tagged
                // "layout/frg_registration_2_0" throws.
                case  LAYOUT_FRGREGISTRATION1: {
                    if ("layout/frg_registration_1_0".equals(tag)) {
                        return new RegistrationEmailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_registration_1 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRGREGISTRATION2: {
                    if ("layout/frg_registration_2_0".equals(tag)) {
                        return new RegistrationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_registration_2 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRGREGISTRATION3: {
                    if ("layout/frg_registration_3_0".equals(tag)) {
                        return new PasswordBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_registration_3 is invalid. Received: " + tag);
                }
                // Reservation step 1 yields ReservationBinding and step 2 RecyclerCardBinding,
                // while the separate frg_reservations layout below yields RecyclerBinding.
                case  LAYOUT_FRGRESERVATIONSTEP1: {
                    if ("layout/frg_reservation_step_1_0".equals(tag)) {
                        return new ReservationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_reservation_step_1 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRGRESERVATIONSTEP2: {
                    if ("layout/frg_reservation_step_2_0".equals(tag)) {
                        return new RecyclerCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_reservation_step_2 is invalid. Received: " + tag);
                }
                case  LAYOUT_FRGRESERVATIONS: {
                    if ("layout/frg_reservations_0".equals(tag)) {
                        return new RecyclerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_reservations is invalid. Received: " + tag);
                }
                case  LAYOUT_FRGSETTINGS: {
                    if ("layout/frg_settings_0".equals(tag)) {
                        return new ProfileFormBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_FRGTUTORIAL: {
                    if ("layout/frg_tutorial_0".equals(tag)) {
                        return new ViewPagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for frg_tutorial is invalid. Received: " + tag);
                }
                // The holder cases, numbers 30 to 38, start here. holder_addition and its note and
                // seekbar variants give ExpandableSectionBinding, AddNoteBinding and
                // StayTimeSeekBarBinding.
                case  LAYOUT_HOLDERADDITION: {
                    if ("layout/holder_addition_0".equals(tag)) {
                        return new ExpandableSectionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_addition is invalid. Received: " + tag);
                }
                case  LAYOUT_HOLDERADDITIONNOTE: {
                    if ("layout/holder_addition_note_0".equals(tag)) {
                        return new AddNoteBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_addition_note is invalid. Received: " + tag);
                }
                case  LAYOUT_HOLDERADDITIONSEEKBAR: {
                    if ("layout/holder_addition_seekbar_0".equals(tag)) {
                        return new StayTimeSeekBarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_addition_seekbar is invalid. Received: " + tag);
                }
                case  LAYOUT_HOLDEREMPTYRESERVATION: {
                    if ("layout/holder_empty_reservation_0".equals(tag)) {
                        return new HolderEmptyReservationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_empty_reservation is invalid. Received: " + tag);
                }
                // holder_horizontal_picker is bound with WidthHolderBinding, not with a class
                // named after the layout.
                case  LAYOUT_HOLDERHORIZONTALPICKER: {
                    if ("layout/holder_horizontal_picker_0".equals(tag)) {
                        return new WidthHolderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_horizontal_picker is invalid. Received: " + tag);
                }
                case  LAYOUT_HOLDERNOTIFICATIONSETTINGS: {
                    if ("layout/holder_notification_settings_0".equals(tag)) {
                        return new HolderNotificationSettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_notification_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_HOLDERPLACE: {
                    if ("layout/holder_place_0".equals(tag)) {
                        return new HolderPlaceBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_place is invalid. Received: " + tag);
                }
                case  LAYOUT_HOLDERRESERVATION: {
                    if ("layout/holder_reservation_0".equals(tag)) {
                        return new HolderReservationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_reservation is invalid. Received: " + tag);
                }
                case  LAYOUT_HOLDERRESERVATIONHEADER: {
                    if ("layout/holder_reservation_header_0".equals(tag)) {
                        return new HolderReservationHeaderBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for holder_reservation_header is invalid. Received: " + tag);
                }
                // The item_ and layout_ cases, numbers 39 to 43, each construct the class that
                // carries the layout's own name.
                case  LAYOUT_ITEMPLACEDETAILHOURS: {
                    if ("layout/item_place_detail_hours_0".equals(tag)) {
                        return new ItemPlaceDetailHoursBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_place_detail_hours is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMPLACEDETAILRESERVATION: {
                    if ("layout/item_place_detail_reservation_0".equals(tag)) {
                        return new ItemPlaceDetailReservationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_place_detail_reservation is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMTUTORIAL: {
                    if ("layout/item_tutorial_0".equals(tag)) {
                        return new ItemTutorialBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_tutorial is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTDETAILPAGEINDICATOR: {
                    if ("layout/layout_detail_page_indicator_0".equals(tag)) {
                        return new LayoutDetailPageIndicatorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_detail_page_indicator is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTINDICATORVIEW: {
                    if ("layout/layout_indicator_view_0".equals(tag)) {
                        return new LayoutIndicatorViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_indicator_view is invalid. Received: " + tag);
                }
                // row_item_open becomes a DayTimeBinding.
                case  LAYOUT_ROWITEMOPEN: {
                    if ("layout/row_item_open_0".equals(tag)) {
                        return new DayTimeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_item_open is invalid. Received: " + tag);
                }
                // The three state_ layouts map to TextLayoutBinding for empty, StateErrorBinding
                // for error and AnimationBinding for loading.
                case  LAYOUT_STATEEMPTY: {
                    if ("layout/state_empty_0".equals(tag)) {
                        return new TextLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for state_empty is invalid. Received: " + tag);
                }
                case  LAYOUT_STATEERROR: {
                    if ("layout/state_error_0".equals(tag)) {
                        return new StateErrorBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for state_error is invalid. Received: " + tag);
                }
                case  LAYOUT_STATELOADING: {
                    if ("layout/state_loading_0".equals(tag)) {
                        return new AnimationBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for state_loading is invalid. Received: " + tag);
                }
                // Last case, number 48: toolbar_ambi yields ThreeContainersBinding.
                case  LAYOUT_TOOLBARAMBI: {
                    if ("layout/toolbar_ambi_0".equals(tag)) {
                        return new ThreeContainersBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for toolbar_ambi is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since each of the 48
        // known numbers returns or throws inside the switch.
        return null;
    }

    /**
     * Handles layouts inflated with several root views. A null or empty array gives null. For a
     * known layout, the first view must carry a tag or a RuntimeException is thrown. No binding
     * class is constructed here, so a known layout whose first view has a tag also gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This check runs before views[0] is read, so an empty array cannot cause an
        // ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        // The same resource-to-local translation as the single-view overload; 0 means the layout
        // is not one of the 48.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root view's tag is examined; the other views in the array are not
            // read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Returned both for unknown layouts and for known layouts whose first view has a tag.
        return null;
    }

    /**
     * Looks up the R.layout id for a tag string; for example, "layout/state_error_0" gives
     * R.layout.state_error. A null tag, or any tag not among the 48 keys, gives 0, so 0 is the
     * not-found value.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns before the map is reached, so it never triggers loading of
        // InnerLayoutIdLookup.
        if (tag == null) {
            return 0;
        }
        // This access first loads InnerLayoutIdLookup and fills its map, so the 48 string keys are
        // built on the first non-null call.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check comes before unboxing, because unboxing the result for a missing key
        // would throw a NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Holds the id-to-name table for convertBrIdToString. As a nested class, it is initialized on
     * first use rather than with the outer class.
     */
    private static class InnerBrLookup {
        /**
         * Keyed by binding-variable id, and written only in the static block below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            // Id 0, named "_all", is the only entry, so no other id resolves to a name.
            sKeys.put(0, "_all");
        }
    }

    /**
     * Holds the tag-to-layout map for getLayoutId, initialized on first use. Its keys are the same
     * 48 strings that getDataBinder compares tags against, so a tag accepted there is found here.
     */
    private static class InnerLayoutIdLookup {
        /**
         * One entry per layout, each value a resource id taken from R.layout.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

        static {
            // Keys are the full tag strings, including the "layout/" prefix and "_0" suffix. A
            // lookup by the bare layout name, such as "activity_dialog", finds nothing, and
            // getLayoutId returns 0.
            sKeys.put("layout/activity_dialog_0", cz.lataupe.ambiente.R.layout.activity_dialog);
            sKeys.put("layout/activity_fragment_0", cz.lataupe.ambiente.R.layout.activity_fragment);
            sKeys.put("layout/activity_login_0", cz.lataupe.ambiente.R.layout.activity_login);
            sKeys.put("layout/activity_main_0", cz.lataupe.ambiente.R.layout.activity_main);
            sKeys.put("layout/activity_place_detail_0", cz.lataupe.ambiente.R.layout.activity_place_detail);
            sKeys.put("layout/activity_reservation_0", cz.lataupe.ambiente.R.layout.activity_reservation);
            sKeys.put("layout/activity_tutorial_0", cz.lataupe.ambiente.R.layout.activity_tutorial);
            sKeys.put("layout/activity_upgrade_app_0", cz.lataupe.ambiente.R.layout.activity_upgrade_app);
            sKeys.put("layout/dialog_add_note_0", cz.lataupe.ambiente.R.layout.dialog_add_note);
            sKeys.put("layout/dialog_date_picker_0", cz.lataupe.ambiente.R.layout.dialog_date_picker);
            sKeys.put("layout/dialog_number_picker_0", cz.lataupe.ambiente.R.layout.dialog_number_picker);
            sKeys.put("layout/dialog_progress_0", cz.lataupe.ambiente.R.layout.dialog_progress);
            sKeys.put("layout/dialog_state_0", cz.lataupe.ambiente.R.layout.dialog_state);
            sKeys.put("layout/dialog_time_picker_0", cz.lataupe.ambiente.R.layout.dialog_time_picker);
            sKeys.put("layout/frg_generate_resources_0", cz.lataupe.ambiente.R.layout.frg_generate_resources);
            sKeys.put("layout/frg_login_0", cz.lataupe.ambiente.R.layout.frg_login);
            sKeys.put("layout/frg_pass_change_0", cz.lataupe.ambiente.R.layout.frg_pass_change);
            sKeys.put("layout/frg_pass_create_new_0", cz.lataupe.ambiente.R.layout.frg_pass_create_new);
            sKeys.put("layout/frg_pass_reset_0", cz.lataupe.ambiente.R.layout.frg_pass_reset);
            sKeys.put("layout/frg_place_detail_0", cz.lataupe.ambiente.R.layout.frg_place_detail);
            sKeys.put("layout/frg_places_list_0", cz.lataupe.ambiente.R.layout.frg_places_list);
            sKeys.put("layout/frg_registration_1_0", cz.lataupe.ambiente.R.layout.frg_registration_1);
            sKeys.put("layout/frg_registration_2_0", cz.lataupe.ambiente.R.layout.frg_registration_2);
            sKeys.put("layout/frg_registration_3_0", cz.lataupe.ambiente.R.layout.frg_registration_3);
            sKeys.put("layout/frg_reservation_step_1_0", cz.lataupe.ambiente.R.layout.frg_reservation_step_1);
            sKeys.put("layout/frg_reservation_step_2_0", cz.lataupe.ambiente.R.layout.frg_reservation_step_2);
            sKeys.put("layout/frg_reservations_0", cz.lataupe.ambiente.R.layout.frg_reservations);
            sKeys.put("layout/frg_settings_0", cz.lataupe.ambiente.R.layout.frg_settings);
            sKeys.put("layout/frg_tutorial_0", cz.lataupe.ambiente.R.layout.frg_tutorial);
            sKeys.put("layout/holder_addition_0", cz.lataupe.ambiente.R.layout.holder_addition);
            sKeys.put("layout/holder_addition_note_0", cz.lataupe.ambiente.R.layout.holder_addition_note);
            sKeys.put("layout/holder_addition_seekbar_0", cz.lataupe.ambiente.R.layout.holder_addition_seekbar);
            sKeys.put("layout/holder_empty_reservation_0", cz.lataupe.ambiente.R.layout.holder_empty_reservation);
            sKeys.put("layout/holder_horizontal_picker_0", cz.lataupe.ambiente.R.layout.holder_horizontal_picker);
            sKeys.put("layout/holder_notification_settings_0", cz.lataupe.ambiente.R.layout.holder_notification_settings);
            sKeys.put("layout/holder_place_0", cz.lataupe.ambiente.R.layout.holder_place);
            sKeys.put("layout/holder_reservation_0", cz.lataupe.ambiente.R.layout.holder_reservation);
            sKeys.put("layout/holder_reservation_header_0", cz.lataupe.ambiente.R.layout.holder_reservation_header);
            sKeys.put("layout/item_place_detail_hours_0", cz.lataupe.ambiente.R.layout.item_place_detail_hours);
            sKeys.put("layout/item_place_detail_reservation_0", cz.lataupe.ambiente.R.layout.item_place_detail_reservation);
            sKeys.put("layout/item_tutorial_0", cz.lataupe.ambiente.R.layout.item_tutorial);
            sKeys.put("layout/layout_detail_page_indicator_0", cz.lataupe.ambiente.R.layout.layout_detail_page_indicator);
            sKeys.put("layout/layout_indicator_view_0", cz.lataupe.ambiente.R.layout.layout_indicator_view);
            sKeys.put("layout/row_item_open_0", cz.lataupe.ambiente.R.layout.row_item_open);
            sKeys.put("layout/state_empty_0", cz.lataupe.ambiente.R.layout.state_empty);
            sKeys.put("layout/state_error_0", cz.lataupe.ambiente.R.layout.state_error);
            sKeys.put("layout/state_loading_0", cz.lataupe.ambiente.R.layout.state_loading);
            // Last of the 48 keys. A layout added to the switch also needs its tag here, or
            // getLayoutId returns 0 for it.
            sKeys.put("layout/toolbar_ambi_0", cz.lataupe.ambiente.R.layout.toolbar_ambi);
        }
    }
}
