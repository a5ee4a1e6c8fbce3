// Stand-in for the booking REST API and the LiveUi translations server, which can't be had here:
// a small in-memory HTTP server on 127.0.0.1, seeded from stubs/data (venues, accounts, translations).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Start with {@link #start()} (a free port) or {@link #start(int)}; both return the base URL of the
 * booking API and set the system properties ambiente.api.url and ambiente.liveui.url. {@link #stop()}
 * drops all state; the next start seeds it again from the data files.
 */
public final class StubServer {
	private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
	private static final Pattern EMAIL = Pattern.compile(
			"[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
	private static final int MIN_PASSWORD_LENGTH = 6;
	private static final Gson GSON = new Gson();

	private static HttpServer server;
	private static String baseUrl;
	private static volatile int minimumVersion;
	private static volatile String lastRecoveryLink;

	private static JsonArray venues;
	private static final Map<String, JsonObject> venuesById = new HashMap<>();
	private static final Map<String, User> users = new LinkedHashMap<>();
	private static final Map<String, User> sessions = new HashMap<>();
	private static final Map<String, String> recoveryTokens = new HashMap<>();
	private static final List<Reservation> reservations = new ArrayList<>();

	private static final class User {
		String id, name, email, phoneNumber, locale, createdAt, password, deviceToken;
	}

	/** Serialized by Gson as the app's Reservation; transient fields stay on the server. */
	private static final class Reservation {
		String id, createdAt, venueId, startAt;
		int people;
		JsonObject details, state;
		transient String userId, stayTime;
		transient LocalDateTime slot;
	}

	private static final class Failure extends RuntimeException {
		final int code;
		final String key;

		Failure(int code, String key, String message) {
			super(message);
			this.code = code;
			this.key = key;
		}
	}

	private StubServer() {
	}

	public static void main(String[] args) {
		System.out.println("Stub server: " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	public static synchronized String start() {
		return start(0);
	}

	public static synchronized String start(int port) {
		if (server != null) return baseUrl;
		try {
			seed();
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("Stub server could not start", e);
		}
		server.createContext("/", StubServer::handle);
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
		System.setProperty("ambiente.api.url", baseUrl);
		System.setProperty("ambiente.liveui.url", baseUrl.substring(0, baseUrl.length() - 1));
		return baseUrl;
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	/** Requests whose version header is below this number are answered with 410; 0 turns the check off. */
	public static void setMinimumVersion(int version) {
		minimumVersion = version;
	}

	/** The link of the last password-recovery mail, as it was printed. */
	public static String lastRecoveryLink() {
		return lastRecoveryLink;
	}

	private static Path data(String name) {
		return Paths.get(System.getProperty("user.dir"), "stubs", "data", name);
	}

	private static void seed() throws IOException {
		venues = JsonParser.parseString(Files.readString(data("venues.json"))).getAsJsonArray();
		venuesById.clear();
		minimumVersion = 0;
		users.clear();
		sessions.clear();
		recoveryTokens.clear();
		reservations.clear();
		index(venues);
		for (JsonElement e : JsonParser.parseString(Files.readString(data("accounts.json"))).getAsJsonArray()) {
			JsonObject a = e.getAsJsonObject();
			User u = new User();
			u.id = "u" + (users.size() + 1);
			u.name = str(a, "name");
			u.email = str(a, "email");
			u.phoneNumber = str(a, "phoneNumber");
			u.locale = str(a, "locale");
			u.password = str(a, "password");
			u.createdAt = ISO.format(now().atZone(ZoneId.systemDefault()));
			users.put(u.email.toLowerCase(), u);
			for (JsonElement r : a.getAsJsonArray("reservations")) {
				JsonObject ro = r.getAsJsonObject();
				LocalDateTime slot = LocalDate.now().plusDays(ro.get("inDays").getAsInt()).atTime(minutes(str(ro, "time")) / 60, minutes(str(ro, "time")) % 60);
				book(u, str(ro, "venueId"), ro.get("people").getAsInt(), slot, ro.getAsJsonObject("details"), null);
			}
		}
	}

	private static void index(JsonArray list) {
		for (JsonElement e : list) {
			JsonObject v = e.getAsJsonObject();
			venuesById.put(str(v, "id"), v);
			index(v.getAsJsonArray("venues"));
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		int code = 200;
		Object body;
		try (InputStream in = ex.getRequestBody()) {
			String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			body = route(ex, text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject());
		} catch (Failure f) {
			code = f.code;
			body = error(code, f.key, f.getMessage());
		} catch (RuntimeException e) {
			code = 400;
			body = error(code, "bad_request", String.valueOf(e.getMessage()));
		}
		byte[] bytes = body instanceof byte[] ? (byte[]) body : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	private static Object route(HttpExchange ex, JsonObject in) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (!path.startsWith("/api/")) throw new Failure(404, "not_found", "Unknown path " + path);
		path = path.substring(5);
		Headers headers = ex.getRequestHeaders();
		String route = ex.getRequestMethod() + " " + path.replaceAll("^(venues|reservation)/[^/]+", "$1/{id}");
		String[] parts = path.split("/");
		String id = parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : null;

		if (route.equals("GET liveui")) {
			String apiKey = headers.getFirst("X-ApiKey");
			if (apiKey == null || apiKey.isBlank()) throw new Failure(401, "liveui_key_missing", "X-ApiKey is required");
			// the served texts are the app's bundled ones with this server's newer entries over them
			JsonObject served = JsonParser.parseString(Files.readString(data("liveui.json"))).getAsJsonObject();
			JsonObject texts = JsonParser.parseString(Files.readString(Paths.get(System.getProperty("user.dir"),
					"src", "main", "res", "raw", "liveui_translations.json"))).getAsJsonObject().getAsJsonObject("data");
			served.getAsJsonObject("data").entrySet().forEach(e -> texts.add(e.getKey(), e.getValue()));
			served.add("data", texts);
			return served.toString().getBytes(StandardCharsets.UTF_8);
		}
		String version = headers.getFirst("version");
		if (version != null && leadingNumber(version) < minimumVersion) {
			throw new Failure(410, "outdated_app", "Version " + version + " is no longer supported");
		}
		String auth = headers.getFirst("Authorization");
		String token = auth != null && auth.startsWith("Token ") ? auth.substring(6).trim() : null;
		User me = token == null ? null : sessions.get(token);

		switch (route) {
			case "GET me":
				return userJson(signedIn(me), token);
			case "PATCH me":
				return updateUser(signedIn(me), in, token);
			case "POST login": {
				User u = users.get(lower(str(in, "email")));
				if (u == null || !u.password.equals(raw(in, "password"))) {
					throw new Failure(400, "login_wrong_credentials", "Wrong e-mail or password");
				}
				return userJson(u, newSession(u));
			}
			case "POST registration":
				return register(in);
			case "POST password-recovery-request":
				return requestRecovery(in);
			case "POST password-recovery":
				return recoverPassword(in);
			case "GET venues-light": {
				JsonArray out = new JsonArray();
				for (JsonElement v : venues) out.add(present(v.getAsJsonObject()));
				return out;
			}
			case "GET venues/{id}/slots":
				signedIn(me);
				return slots(venue(id));
			case "POST reservation":
				return reserve(signedIn(me), in);
			case "DELETE reservation/{id}":
				return cancel(signedIn(me), id);
			default:
				throw new Failure(404, "not_found", "Unknown path " + path);
		}
	}

	private static User signedIn(User me) {
		if (me == null) throw new Failure(401, "unauthorized", "A valid Authorization token is required");
		return me;
	}

	private static String newSession(User u) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, u);
		return token;
	}

	private static JsonObject userJson(User u, String token) {
		JsonObject o = new JsonObject();
		o.addProperty("id", u.id);
		o.addProperty("name", u.name);
		o.addProperty("phoneNumber", u.phoneNumber);
		o.addProperty("email", u.email);
		o.addProperty("locale", u.locale);
		o.addProperty("createdAt", u.createdAt);
		o.addProperty("authToken", token);
		JsonArray list = new JsonArray();
		for (Reservation r : reservations) {
			if (r.userId.equals(u.id)) list.add(GSON.toJsonTree(r));
		}
		o.add("reservations", list);
		return o;
	}

	private static JsonObject register(JsonObject in) {
		String email = str(in, "email");
		checkEmail(email, "registration_email_notValid");
		if (users.containsKey(lower(email))) throw new Failure(400, "registration_email_taken", "E-mail already registered");
		User u = new User();
		u.name = required(in, "name", "registration_name_empty");
		u.phoneNumber = required(in, "phoneNumber", "registration_phone_empty");
		u.password = checkPassword(raw(in, "password"));
		u.id = "u" + (users.size() + 1);
		u.email = email;
		u.locale = str(in, "locale") != null ? str(in, "locale") : "cs";
		u.createdAt = ISO.format(now().atZone(ZoneId.systemDefault()));
		users.put(lower(email), u);
		return userJson(u, newSession(u));
	}

	private static JsonObject updateUser(User u, JsonObject in, String token) {
		if (in.has("name") && !in.get("name").isJsonNull()) u.name = required(in, "name", "registration_name_empty");
		if (in.has("phoneNumber") && !in.get("phoneNumber").isJsonNull()) {
			u.phoneNumber = required(in, "phoneNumber", "registration_phone_empty");
		}
		String email = str(in, "email");
		if (email != null && !lower(email).equals(lower(u.email))) {
			checkEmail(email, "registration_email_notValid");
			if (users.containsKey(lower(email))) throw new Failure(400, "registration_email_taken", "E-mail already registered");
			users.remove(lower(u.email));
			u.email = email;
			users.put(lower(email), u);
		}
		if (str(in, "locale") != null) u.locale = str(in, "locale");
		if (str(in, "deviceToken") != null) u.deviceToken = str(in, "deviceToken");
		if (raw(in, "password") != null) u.password = checkPassword(raw(in, "password"));
		return userJson(u, token);
	}

	private static JsonObject requestRecovery(JsonObject in) {
		String email = str(in, "email");
		checkEmail(email, "password_recovery_request_invalid_email_address");
		User u = users.get(lower(email));
		if (u == null) throw new Failure(404, "password_recovery_request_unknown_email", "No account with this e-mail");
		String token = UUID.randomUUID().toString().replace("-", "");
		recoveryTokens.put(lower(email), token);
		lastRecoveryLink = baseUrl + "password-recovery?email=" + URLEncoder.encode(u.email, StandardCharsets.UTF_8) + "&token=" + token;
		System.out.println("Mail to " + u.email + ": set a new password at " + lastRecoveryLink);
		return status("sent");
	}

	private static JsonObject recoverPassword(JsonObject in) {
		String email = lower(str(in, "email")), token = str(in, "token");
		User u = users.get(email);
		if (u == null || token == null || !(token.equals(recoveryTokens.get(email)) || sessions.get(token) == u)) {
			throw new Failure(400, "password_recovery_invalid_token", "The link is no longer valid");
		}
		u.password = checkPassword(raw(in, "password"));
		recoveryTokens.remove(email);
		return userJson(u, newSession(u));
	}

	private static Reservation reserve(User u, JsonObject in) {
		JsonObject venue = venue(str(in, "venueId"));
		int people = in.has("people") && !in.get("people").isJsonNull() ? in.get("people").getAsInt() : 0;
		if (people < 1 || people > venue.get("reservationPeopleLimit").getAsInt()) {
			throw new Failure(400, "reservation_people_invalid", "People must be between 1 and the venue's limit");
		}
		LocalDateTime slot;
		try {
			slot = OffsetDateTime.parse(str(in, "startAt"), ISO).atZoneSameInstant(ZoneId.systemDefault())
					.toLocalDateTime().truncatedTo(ChronoUnit.MINUTES);
		} catch (RuntimeException e) {
			throw new Failure(400, "reservation_time_invalid", "startAt must be yyyy-MM-dd'T'HH:mm:ssXXX");
		}
		long day = ChronoUnit.DAYS.between(LocalDate.now(), slot.toLocalDate());
		if (day < 0 || day >= rules(venue).get("days").getAsInt() || !freeSlots(venue, slot.toLocalDate()).contains(slot)) {
			throw new Failure(400, "reservation_slot_unavailable", "This time is not available");
		}
		Map<String, JsonArray> fields = new HashMap<>();
		for (JsonElement f : venue.getAsJsonArray("fields")) {
			fields.put(str(f.getAsJsonObject(), "name"), f.getAsJsonObject().getAsJsonArray("values"));
		}
		JsonObject details = in.has("details") ? in.getAsJsonObject("details") : new JsonObject();
		for (Map.Entry<String, JsonElement> e : details.entrySet()) {
			String key = e.getKey();
			if (!fields.containsKey(key) || key.equals("duration") || !e.getValue().isJsonArray()) {
				throw new Failure(400, "reservation_field_unknown", "Unknown field " + key);
			}
			for (JsonElement value : e.getValue().getAsJsonArray()) {
				if (!key.equals("sharedNote") && !fields.get(key).contains(value)) {
					throw new Failure(400, "reservation_field_value_invalid", "Unknown value " + value + " of " + key);
				}
			}
		}
		String stayTime = str(in, "stayTime");
		if (stayTime != null && !fields.getOrDefault("duration", new JsonArray()).contains(new JsonPrimitive(stayTime))) {
			throw new Failure(400, "reservation_field_value_invalid", "Unknown stay time " + stayTime);
		}
		return book(u, str(venue, "id"), people, slot, details, stayTime);
	}

	private static Reservation book(User u, String venueId, int people, LocalDateTime slot, JsonObject details, String stayTime) {
		JsonElement pendingFrom = rules(venue(venueId)).get("pendingFromPeople");
		Reservation r = new Reservation();
		r.id = "r" + (reservations.size() + 1);
		r.createdAt = ISO.format(now().atZone(ZoneId.systemDefault()));
		r.venueId = venueId;
		r.people = people;
		r.slot = slot;
		r.startAt = ISO.format(slot.atZone(ZoneId.systemDefault()));
		r.details = details;
		r.stayTime = stayTime;
		r.userId = u.id;
		r.state = state(pendingFrom != null && people >= pendingFrom.getAsInt() ? "pending" : "confirmed");
		reservations.add(r);
		return r;
	}

	private static JsonObject cancel(User u, String id) {
		for (Reservation r : reservations) {
			if (r.id.equals(id) && r.userId.equals(u.id)) {
				r.state = state("cancelled");
				return status("cancelled");
			}
		}
		throw new Failure(404, "reservation_not_found", "No reservation " + id);
	}

	private static JsonObject state(String state) {
		JsonObject o = new JsonObject();
		o.addProperty("state", state);
		o.addProperty("message", "");
		o.addProperty("at", ISO.format(now().atZone(ZoneId.systemDefault())));
		return o;
	}

	private static JsonObject venue(String id) {
		JsonObject v = id == null ? null : venuesById.get(id);
		if (v == null) throw new Failure(404, "reservation_venue_unknown", "No venue " + id);
		return v;
	}

	private static JsonObject rules(JsonObject venue) {
		return venue.getAsJsonObject("rules");
	}

	/** A copy of the venue as the app reads it: opening state, free slots and image URLs filled in. */
	private static JsonObject present(JsonObject venue) {
		JsonObject v = venue.deepCopy();
		v.remove("rules");
		v.add("opening", opening(venue));
		v.add("availableReservationSlots", slots(venue));
		JsonObject images = v.getAsJsonObject("images");
		for (Map.Entry<String, JsonElement> e : images.entrySet()) {
			if (e.getValue().isJsonPrimitive()) e.setValue(new JsonPrimitive(imageUrl(e.getValue().getAsString())));
			if (e.getValue().isJsonArray()) {
				JsonArray urls = new JsonArray();
				for (JsonElement u : e.getValue().getAsJsonArray()) urls.add(imageUrl(u.getAsString()));
				e.setValue(urls);
			}
		}
		JsonArray nested = new JsonArray();
		for (JsonElement n : venue.getAsJsonArray("venues")) nested.add(present(n.getAsJsonObject()));
		v.add("venues", nested);
		return v;
	}

	private static String imageUrl(String path) {
		return path.startsWith("http") ? path : baseUrl + path;
	}

	private static JsonObject opening(JsonObject venue) {
		LocalDateTime now = now();
		int[] today = hours(venue, now.toLocalDate());
		int minute = now.getHour() * 60 + now.getMinute();
		boolean open = today != null && minute >= today[0] && minute < today[1];
		LocalDateTime change = null;
		if (open) change = now.toLocalDate().atStartOfDay().plusMinutes(today[1]);
		for (int d = 0; !open && change == null && d < 8; d++) {
			int[] h = hours(venue, now.toLocalDate().plusDays(d));
			if (h != null && (d > 0 || h[0] > minute)) change = now.toLocalDate().plusDays(d).atStartOfDay().plusMinutes(h[0]);
		}
		JsonObject o = new JsonObject();
		o.add("title", open ? text("Otevřeno do " + hm(today[1]), "Open until " + hm(today[1])) : text("Zavřeno", "Closed"));
		o.add("detailTitle", today == null ? text("Dnes zavřeno", "Closed today")
				: text("Dnes " + hm(today[0]) + "–" + hm(today[1]), "Today " + hm(today[0]) + "–" + hm(today[1])));
		o.addProperty("now", open ? "opened" : "closed");
		o.addProperty("changeAt", change == null ? null : ISO.format(change.atZone(ZoneId.systemDefault())));
		return o;
	}

	/** Day key (yyyy-MM-dd) to free slot times, for the days of the venue's booking window from today on that have any. */
	private static JsonObject slots(JsonObject venue) {
		JsonObject out = new JsonObject();
		for (int d = 0; d < rules(venue).get("days").getAsInt(); d++) {
			LocalDate day = LocalDate.now().plusDays(d);
			JsonArray times = new JsonArray();
			for (LocalDateTime t : freeSlots(venue, day)) times.add(ISO.format(t.atZone(ZoneId.systemDefault())));
			if (times.size() > 0) out.add(day.toString(), times);
		}
		return out;
	}

	private static List<LocalDateTime> freeSlots(JsonObject venue, LocalDate day) {
		List<LocalDateTime> free = new ArrayList<>();
		int[] h = hours(venue, day);
		if (h == null) return free;
		JsonObject rules = rules(venue);
		int step = rules.get("slotMinutes").getAsInt(), tables = rules.get("tablesPerSlot").getAsInt();
		LocalDateTime now = now();
		for (int m = h[0]; m <= h[1] - rules.get("lastSeatingMinutes").getAsInt(); m += step) {
			LocalDateTime slot = day.atStartOfDay().plusMinutes(m);
			long booked = reservations.stream().filter(r -> r.venueId.equals(str(venue, "id")) && r.slot.equals(slot)
					&& !str(r.state, "state").equals("cancelled")).count();
			if (slot.isAfter(now) && booked < tables) free.add(slot);
		}
		return free;
	}

	/** Opening and closing minute of the day, or null when the venue is closed that day. */
	private static int[] hours(JsonObject venue, LocalDate day) {
		String span = str(rules(venue).getAsJsonObject("hours"), day.getDayOfWeek().name().substring(0, 3).toLowerCase());
		if (span == null) return null;
		String[] ends = span.split("-");
		return new int[] {minutes(ends[0]), minutes(ends[1])};
	}

	private static int minutes(String hhmm) {
		String[] p = hhmm.trim().split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	private static String hm(int minutes) {
		return String.format("%d:%02d", minutes / 60, minutes % 60);
	}

	private static LocalDateTime now() {
		return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
	}

	private static JsonObject text(String cs, String en) {
		JsonObject o = new JsonObject();
		o.addProperty("cs", cs);
		o.addProperty("en", en);
		return o;
	}

	private static JsonObject status(String status) {
		JsonObject o = new JsonObject();
		o.addProperty("status", status);
		return o;
	}

	private static JsonObject error(int code, String key, String message) {
		JsonObject e = new JsonObject();
		e.addProperty("message", message);
		e.addProperty("key", key);
		JsonObject o = status(String.valueOf(code));
		o.add("errors", new JsonArray());
		o.getAsJsonArray("errors").add(e);
		return o;
	}

	private static void checkEmail(String email, String key) {
		if (email == null || !EMAIL.matcher(email).matches()) throw new Failure(400, key, "Invalid e-mail " + email);
	}

	private static String checkPassword(String password) {
		if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
			throw new Failure(400, "password_short_reason", "The password needs at least " + MIN_PASSWORD_LENGTH + " characters");
		}
		return password;
	}

	private static String required(JsonObject in, String name, String key) {
		String value = str(in, name);
		if (value == null || value.isEmpty()) throw new Failure(400, key, name + " is required");
		return value;
	}

	private static int leadingNumber(String version) {
		int end = 0;
		while (end < version.length() && Character.isDigit(version.charAt(end))) end++;
		return end == 0 ? 0 : Integer.parseInt(version.substring(0, Math.min(end, 9)));
	}

	private static String lower(String s) {
		return s == null ? "" : s.toLowerCase();
	}

	/** A trimmed string member, or null when absent or JSON null. */
	private static String str(JsonObject o, String name) {
		String s = raw(o, name);
		return s == null ? null : s.trim();
	}

	private static String raw(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
