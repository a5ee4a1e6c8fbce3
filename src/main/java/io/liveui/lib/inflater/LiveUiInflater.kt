/*
 * A LayoutInflater.Factory2 that init installs on an activity's inflater so that it sees every tag
 * inflated there. For each tag it reads the LiveUI styled attributes, builds the view through the
 * AppCompat delegate or the framework inflater, and then replaces text, hint, textOn or textOff
 * with LiveUi.getStringHtml results. Each raw attribute value is kept on the view as a tag under a
 * matching id. Created views are registered with ViewNotifier, and the view handed back to the
 * inflater is whatever mLiveUiFactory.onViewCreated returns.
 */
package io.liveui.lib.inflater

import android.content.Context
import android.util.AttributeSet
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.widget.Switch
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.LayoutInflaterCompat
import com.google.android.material.textfield.TextInputLayout
import io.liveui.lib.LiveUi
import io.liveui.lib.R
import java.lang.reflect.InvocationTargetException

class LiveUiInflater private constructor(
    private val layoutInflater: LayoutInflater,
    private val appCompatDelegate: AppCompatDelegate,
) : LayoutInflater.Factory2 {

    /**
     * Prefixes are tried in this order by getPrefix, and the first prefix under which the class
     * loads wins.
     */
    private val viewPackageName = arrayOf(
        "android.view.",
        "android.widget.",
        "android.webkit.",
        "android.app."
    )

    private var mLiveUiFactory: LiveUiFactory? = LiveUiFactory()

    /**
     * Returns packageName itself when packageName plus name loads as a class, otherwise null.
     */
    private fun classExist(packageName: String?, name: String?): String? {
        try {
            Class.forName(packageName + name)
        } catch (e: ClassNotFoundException) {
            return null
        }
        return packageName
    }

    /**
     * Only names without a dot get a prefix: for "Button", "android.view.Button" fails and
     * "android.widget.Button" loads, so "android.widget." is returned. A dotted name such as a
     * custom view, or a null name, yields null, so createView uses the name unchanged.
     */
    private fun getPrefix(name: String?): String? {
        if (name != null) {
            if (!name.contains(".")) {
                for (s in viewPackageName) {
                    if (classExist(s, name) != null)
                        return s
                }
            }
        }
        return null
    }

    /**
     * Creates the view through the AppCompat delegate, falling back to the
     * framework inflater, applies the LiveUi texts and adds it to the views set.
     */
    override fun onCreateView(
        parent: View?,
        name: String?,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // All five attributes are copied out as strings and the TypedArray is recycled before any
        // view exists. Each value is null when the tag does not set it.
        val styledAttr = context.obtainStyledAttributes(attrs, R.styleable.LiveUI)
        val text_html = styledAttr?.getString(R.styleable.LiveUI_liveUi_textHtml)
        val text_value = styledAttr?.getString(R.styleable.LiveUI_liveUi_text)
        val hint_value = styledAttr?.getString(R.styleable.LiveUI_liveUi_hint)
        val text_on_value = styledAttr?.getString(R.styleable.LiveUI_liveUi_textOn)
        val text_off_value = styledAttr?.getString(R.styleable.LiveUI_liveUi_textOff)
        styledAttr?.recycle()
        // The delegate is asked first, and the framework inflater is used only when the delegate
        // returns null. Any of the four caught exceptions leaves view null, which skips all text
        // handling and registration below.
        val view = try {
            appCompatDelegate.createView(
                parent,
                name,
                context,
                attrs
            ) ?: layoutInflater.createView(name, getPrefix(name), attrs)
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            null
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        } catch (e: InflateException) {
            e.printStackTrace()
            null
        } catch (e: ClassCastException) {
            e.printStackTrace()
            null
        }
        // textHtml and text both set the text and the same tag, so when both are present, text
        // runs second and its value is the one that stays.
        if (text_html != null) {
            if (view is TextView) {
                view.text = LiveUi.getStringHtml(text_html)
                view.setTag(R.id.live_ui_text_key, text_html)
            } else if (view is Switch) {
                view.text = LiveUi.getStringHtml(text_html)
                view.setTag(R.id.live_ui_text_key, text_html)
            } else if (view is SwitchCompat) {
                view.text = LiveUi.getStringHtml(text_html)
                view.setTag(R.id.live_ui_text_key, text_html)
            } else if (view is ToggleButton) {
                view.text = LiveUi.getStringHtml(text_html)
                view.setTag(R.id.live_ui_text_key, text_html)
            }
        }
        if (text_value != null) {
            if (view is TextView) {
                view.text = LiveUi.getStringHtml(text_value)
                view.setTag(R.id.live_ui_text_key, text_value)
            } else if (view is Switch) {
                view.text = LiveUi.getStringHtml(text_value)
                view.setTag(R.id.live_ui_text_key, text_value)
            } else if (view is SwitchCompat) {
                view.text = LiveUi.getStringHtml(text_value)
                view.setTag(R.id.live_ui_text_key, text_value)
            } else if (view is ToggleButton) {
                view.text = LiveUi.getStringHtml(text_value)
                view.setTag(R.id.live_ui_text_key, text_value)
            }
        }
        // A TextInputLayout is not a TextView, so its hint is set only through the second branch.
        if (hint_value != null) {
            if (view is TextView) {
                view.setHint(LiveUi.getStringHtml(hint_value))
                view.setTag(R.id.live_ui_hint_key, hint_value)
            } else if (view is TextInputLayout) {
                view.hint = LiveUi.getStringHtml(hint_value)
                view.setTag(R.id.live_ui_hint_key, hint_value)
            }
        }
        // textOn and textOff are applied only to the three switch-like types, and each keeps its
        // raw value under its own tag id.
        if (text_on_value != null) {
            if (view is Switch) {
                view.textOn = LiveUi.getStringHtml(text_on_value)
                view.setTag(R.id.live_ui_textOn_key, text_on_value)
            } else if (view is SwitchCompat) {
                view.textOn = LiveUi.getStringHtml(text_on_value)
                view.setTag(R.id.live_ui_textOn_key, text_on_value)
            } else if (view is ToggleButton) {
                view.setTextOn(LiveUi.getStringHtml(text_on_value))
                view.setTag(R.id.live_ui_textOn_key, text_on_value)
            }
        }
        if (text_off_value != null) {
            if (view is Switch) {
                view.textOff = LiveUi.getStringHtml(text_off_value)
                view.setTag(R.id.live_ui_textOff_key, text_off_value)
            } else if (view is SwitchCompat) {
                view.textOff = LiveUi.getStringHtml(text_off_value)
                view.setTag(R.id.live_ui_textOff_key, text_off_value)
            } else if (view is ToggleButton) {
                view.textOff = LiveUi.getStringHtml(text_off_value)
                view.setTag(R.id.live_ui_textOff_key, text_off_value)
            }
        }
        // The view registered is the one built here, even if onViewCreated returns a different
        // one.
        if (view != null) {
            ViewNotifier.addView(view)
        }
        // A null result, from failed creation or from the factory, makes LayoutInflater fall back
        // to its own view creation.
        return mLiveUiFactory?.onViewCreated(view, context, attrs)
    }

    /**
     * The Factory entry point with no parent delegates to the Factory2 version with a null parent.
     */
    override fun onCreateView(
        name: String?,
        context: Context,
        attrs: AttributeSet
    ): View? {
        return onCreateView(null, name, context, attrs)
    }

    companion object {


        /**
         * A LayoutInflater takes only one factory, so this has to run before another factory is
         * set on the activity's inflater and before its layouts are inflated.
         */
        fun init(act: AppCompatActivity) {

            LayoutInflaterCompat.setFactory2(act.layoutInflater, LiveUiInflater(act.layoutInflater, act.delegate))

        }
    }
}
