/*
 * Stand-in for the app's backend server, written for this project (the real server can't be had).
 * A small HTTP/1.1 server on 127.0.0.1 that answers every call the app makes, doing the work on
 * in-memory state loaded from backend/seed.json. Run alone: java backend.StubServer [port] [version].
 */
package backend;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
	/** The shape of seed.json. */
	static class Seed {
		List<School> schools;
		List<Map<String, String>> users, activities, signups, messages, notices;
		Map<String, String> pictures;
	}

	static class School {
		String id, name;
		boolean recommend;
		List<Map<String, String>> department;
	}

	private record Reply(int status, String type, byte[] body) {
	}

	private static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
	private static final String LIST = "mobileActivity_mobile_activity", SIGN_IN = "mobileActivity_mobile_activity_sign";
	/** The fields each signed call joins, in order, before the key; "!" marks an upper-case MD5. */
	private static final Map<String, String> SIGNED = Map.ofEntries(
			Map.entry("mobileUser_mobile_activation", "user.id user.areaid user.phoneNumber user.randCode"),
			Map.entry("mobileUser_mobile_register_finishInfo", "user.id user.roleid user.userRealName user.gender user.areaid user.departmentid"),
			Map.entry("mobileUser_mobile_upd_userData", "user.id user.roleid user.userRealName user.gender user.areaid user.departmentid user.herderImageUrl"),
			Map.entry("mobileUser_mobile_pwd_reset", "!user.id user.repassword user.loginPassword"),
			Map.entry("mobileUser_mobile_upd_phone", "user.id updType user.phoneNumber user.randCode"),
			Map.entry("mobileUser_upd_header", "user.id"),
			Map.entry(LIST, "user.id user.areaid"),
			Map.entry("mobileActivity_mobile_activityDetail", "user.id activityid"),
			Map.entry("mobileActivity_mobile_activity_sign_up", "user.id activityid dealType user.areaid"),
			Map.entry("mobileActivity_mobile_activity_list", "user.id user.areaid"),
			Map.entry(SIGN_IN, "activityid user.id"),
			Map.entry("mobileMessage_mobile_query_readlist", "user.id noticeType"),
			Map.entry("mobileMessage_mobile_unread_num", "user.id noticeType"),
			Map.entry("mobileMessage_mobile_message_detail", "user.id noticeid"),
			Map.entry("mobileMessage_mobile_news", "user.id user.areaid noticeType"));

	private final Gson gson = new Gson();
	private final Random random = new Random();
	private ServerSocket socket;
	private Thread acceptor;
	private Seed s;
	private Map<String, byte[]> pictures;
	/** Issued keys by user id, SMS codes by phone/type, the last code by phone. */
	private Map<String, String> keys, codes, lastCodes;
	/** "userId/noticeId" read; user ids whose current phone passed its code. */
	private Set<String> reads, verified;
	private int uploads;
	private String versionNum, versionFragments, forceFlag;

	public StubServer() {
		reset();
	}

	/** Reloads the seed: every change, key, code and upload is dropped; the version is the default again. */
	public synchronized void reset() {
		try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), UTF_8)) {
			s = gson.fromJson(r, Seed.class);
			pictures = new HashMap<>();
			for (Map.Entry<String, String> e : s.pictures.entrySet()) {
				pictures.put(e.getKey(), png(e.getValue()));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		keys = new HashMap<>();
		codes = new HashMap<>();
		lastCodes = new HashMap<>();
		reads = new HashSet<>();
		verified = new HashSet<>();
		uploads = 0;
		String[] v = System.getProperty("backend.version", "0.1").split("\\.", 2);
		setVersion(v[0], v.length > 1 ? v[1] : "", Boolean.getBoolean("backend.forced"));
	}

	/** Binds 127.0.0.1 on a free port. */
	public void start() throws IOException {
		start(0);
	}

	public void start(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		acceptor = new Thread(this::accept, "stub-server");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + socket.getLocalPort();
	}

	/** Closes the port; it refuses connections once this returns. */
	public void stop() {
		try {
			socket.close();
			acceptor.join();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}

	/** The last SMS code sent to this phone, or null. */
	public synchronized String smsCode(String phone) {
		return lastCodes.get(phone);
	}

	/**
	 * The version the update check serves: num and fragments, joined as digits, are what the app
	 * compares with its versionCode; forced sets force_upd_flag "0".
	 */
	public synchronized void setVersion(String num, String fragments, boolean forced) {
		versionNum = num;
		versionFragments = fragments;
		forceFlag = forced ? "0" : "1";
	}

	/** Runs the server alone: [port, default 8080] [version as num.fragments, default 0.1]. */
	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer();
		if (args.length > 1) {
			String[] v = args[1].split("\\.", 2);
			server.setVersion(v[0], v.length > 1 ? v[1] : "", Boolean.getBoolean("backend.forced"));
		}
		server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stub server at " + server.getBaseUrl() + " (app setting -Dcooventure.server=" + server.getBaseUrl() + ")");
		Thread.currentThread().join();
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket c = socket.accept();
				Thread t = new Thread(() -> serve(c));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** Reads one request (head as UTF-8, Content-Length body), answers and closes. */
	private void serve(Socket c) {
		try (c) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			int b, n = 0;
			while (n < 4 && (b = in.read()) != -1) {
				head.write(b);
				n = b == '\r' || b == '\n' ? n + 1 : 0;
			}
			String[] lines = head.toString(UTF_8).split("\r\n");
			if (lines[0].isEmpty()) {
				return;
			}
			Map<String, String> h = new HashMap<>();
			for (int i = 1; i < lines.length; i++) {
				int k = lines[i].indexOf(':');
				if (k > 0) {
					h.put(lines[i].substring(0, k).trim().toLowerCase(), lines[i].substring(k + 1).trim());
				}
			}
			byte[] body = in.readNBytes(Integer.parseInt(h.getOrDefault("content-length", "0")));
			String target = lines[0].split(" ")[1];
			int q = target.indexOf('?');
			Map<String, String> p = new HashMap<>();
			if (q >= 0) {
				form(p, target.substring(q + 1), true);
			}
			String type = h.getOrDefault("content-type", "");
			byte[] file = null;
			if (type.startsWith("multipart/")) {
				file = filePart(body, type.substring(type.indexOf("boundary=") + 9));
			} else {
				form(p, new String(body, UTF_8), false);
			}
			Reply r = handle(q < 0 ? target : target.substring(0, q), p, file);
			OutputStream out = c.getOutputStream();
			out.write(("HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + r.type
					+ "\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
			out.write(r.body);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** key=value pairs as the app sends them: bodies URL-encoded forms, query values decoded only when escaped. */
	private static void form(Map<String, String> p, String text, boolean query) {
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				String v = pair.substring(i + 1);
				if (!query || v.indexOf('%') >= 0) {
					try {
						v = URLDecoder.decode(v, UTF_8);
					} catch (IllegalArgumentException e) {
						// kept raw
					}
				}
				p.put(pair.substring(0, i), v);
			}
		}
	}

	/** The bytes of the first multipart part that carries a file. */
	private static byte[] filePart(byte[] body, String boundary) {
		String t = new String(body, ISO_8859_1);
		int i = t.indexOf("filename=");
		int start = i < 0 ? -1 : t.indexOf("\r\n\r\n", i);
		int end = start < 0 ? -1 : t.indexOf("\r\n--" + boundary, start);
		return end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
	}

	private synchronized Reply handle(String path, Map<String, String> p, byte[] file) {
		byte[] picture = pictures.get(path);
		if (picture != null) {
			return new Reply(200, picture[0] == (byte) 0x89 ? "image/png" : "image/jpeg", picture);
		}
		switch (path) {
		case "/hs/commondata/school/recommendSchool.jsp":
			return json(Map.of("school", schools(null)));
		case "/hs/commondata/school/schoolData.jsp":
			return json(Map.of("school", schools(p.getOrDefault("schoolName", ""))));
		case "/hs/commondata/mobile/android_start_config.jsp":
			Map<String, String> m = new LinkedHashMap<>();
			m.put("version_num", versionNum);
			m.put("version_num_fragments", versionFragments);
			m.put("force_upd_flag", forceFlag);
			m.put("upd_title", b64("发现新版本 " + versionNum + "." + versionFragments));
			m.put("upd_content", b64("优化活动列表，修复已知问题。"));
			m.put("update_url", getBaseUrl() + "/download");
			return json(m);
		case "/download":
			return html("下载", "<p>版本 " + versionNum + "." + versionFragments + "</p>");
		case "/gw/news_query_content.shtml":
			Map<String, String> n = find(s.notices, "id", p.get("newsid"));
			return n == null ? html("公告", "<p>公告不存在</p>")
					: html(n.get("noticeTitle"), "<p>" + n.get("createtime") + "</p><p>" + n.get("noticeDetail") + "</p>");
		}
		if (path.startsWith("/hs/commondata/school/department/")) {
			String id = path.substring(path.lastIndexOf('/') + 1);
			School school = school(id);
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("department", school == null ? null : school.department);
			m.put("schoolid", id);
			return json(m);
		}
		if (path.startsWith("/api/") && path.endsWith(".shtml")) {
			return api(path.substring(5, path.length() - 6), p, file);
		}
		return new Reply(404, HTML, page("404", "<p>" + path + "</p>"));
	}

	private Reply api(String name, Map<String, String> p, byte[] file) {
		String uid = p.get("user.id"), aid = p.get("activityid");
		Map<String, String> u = find(s.users, "id", uid);
		String recipe = SIGNED.get(name);
		String bad = recipe == null || name.equals(LIST) && empty(uid) ? null
				: u == null || !keys.containsKey(uid) ? "请重新登录"
				: !sign(recipe, p, keys.get(uid)).equals(p.get("signature")) ? "签名校验失败" : null;
		if (bad != null) {
			return name.equals(SIGN_IN) ? html("签到", "<p>" + bad + "</p>") : fail("101", bad);
		}
		Map<String, String> a = find(s.activities, "id", aid);
		List<Map<String, String>> list = new ArrayList<>();
		switch (name) {
		case "mobileCommon_mobile_sms_code":
			return sms(String.valueOf(p.get("codeType")), p.get("user.phoneNumber"));
		case "mobileCommon_mobile_login":
			return login(p);
		case "mobileCommon_mobile_register":
			return register(p);
		case "mobileUser_mobile_register_finishInfo": {
			School school = school(p.get("user.areaid"));
			if (school == null) {
				return fail("403", "请选择学校");
			}
			u.put("userRealName", p.get("user.userRealName"));
			u.put("roleid", p.get("user.roleid"));
			u.put("gender", p.get("user.gender"));
			u.put("areaid", school.id);
			u.remove("departmentid");
			if (department(school.id, p.get("user.departmentid")) != null) {
				u.put("departmentid", p.get("user.departmentid"));
			}
			return withUser("资料已完善", u, false);
		}
		case "mobileUser_mobile_activation": {
			String phone = p.get("user.phoneNumber");
			if (!p.getOrDefault("user.areaid", "").equals(u.get("areaid"))) {
				return fail("403", "学校信息不符");
			}
			if (taken(phone, u)) {
				return fail("302", "该手机号已被注册");
			}
			if (!code(phone, "400", p.get("user.randCode"))) {
				return fail("304", "验证码错误");
			}
			u.put("phoneNumber", phone);
			u.put("activationFlag", "1");
			return withUser("激活成功", u, true);
		}
		case "mobileCommon_mobile_remember": {
			String phone = p.get("user.phoneNumber"), pw = p.get("user.loginPassword");
			Map<String, String> v = empty(phone) ? null : find(s.users, "phoneNumber", phone);
			if (v == null) {
				return fail("303", "该手机号未注册");
			}
			if (empty(pw)) {
				return fail("401", "请输入新密码");
			}
			if (!code(phone, "300", p.get("user.randCode"))) {
				return fail("304", "验证码错误");
			}
			v.put("loginPassword", pw);
			return json(ok("密码已重置，请重新登录", list));
		}
		case "mobileUser_mobile_pwd_reset":
			if (!u.get("loginPassword").equals(p.get("user.loginPassword"))) {
				return fail("202", "原密码错误");
			}
			if (empty(p.get("user.repassword"))) {
				return fail("401", "请输入新密码");
			}
			u.put("loginPassword", p.get("user.repassword"));
			return json(ok("密码修改成功", list));
		case "mobileUser_mobile_upd_phone": {
			String phone = p.get("user.phoneNumber");
			if ("100".equals(p.get("updType"))) {
				if (!phone.equals(u.get("phoneNumber"))) {
					return fail("403", "与当前绑定的手机号不一致");
				}
				if (!code(phone, "200", p.get("user.randCode"))) {
					return fail("304", "验证码错误");
				}
				verified.add(uid);
				return withUser("验证成功", u, false);
			}
			if (!verified.contains(uid)) {
				return fail("405", "请先验证原手机号");
			}
			if (empty(phone) || taken(phone, u)) {
				return fail("302", "该手机号已被注册");
			}
			if (!code(phone, "200", p.get("user.randCode"))) {
				return fail("304", "验证码错误");
			}
			verified.remove(uid);
			u.put("phoneNumber", phone);
			return withUser("手机号修改成功", u, false);
		}
		case "mobileUser_mobile_upd_userData": {
			String area = p.get("user.areaid"), dep = p.get("user.departmentid");
			boolean newArea = !empty(area) && !area.equals(u.get("areaid"));
			if (newArea && school(area) == null) {
				return fail("403", "学校不存在");
			}
			if (!empty(dep) && department(newArea ? area : u.get("areaid"), dep) == null) {
				return fail("403", "学院不存在");
			}
			for (String f : new String[] { "userRealName", "gender", "roleid", "herderImageUrl", "areaid", "departmentid" }) {
				if (!empty(p.get("user." + f))) {
					u.put(f, p.get("user." + f));
				}
			}
			if (newArea && empty(dep)) {
				u.remove("departmentid");
			}
			return withUser("修改成功", u, false);
		}
		case "mobileUser_upd_header": {
			if (file == null || file.length == 0) {
				return fail("401", "请选择图片");
			}
			String path = "/upload/head/" + uid + "_" + ++uploads + (file[0] == (byte) 0x89 ? ".png" : ".jpg");
			pictures.put(path, file);
			u.put("herderImageUrl", path);
			return withUser("头像上传成功", u, false);
		}
		case LIST:
			for (Map<String, String> x : s.activities) {
				if (empty(uid) || x.get("areaid").equals(p.get("user.areaid"))) {
					list.add(activity(x, null));
				}
			}
			return paged(list, p);
		case "mobileActivity_mobile_activityDetail":
			return a == null ? fail("404", "活动不存在") : json(ok("查询成功", List.of(activity(a, null))));
		case "mobileActivity_mobile_activity_sign_up": {
			String refused = a == null ? "活动不存在"
					: a.get("activityStatus").equals("300") ? "活动已取消"
					: a.get("activityStatus").equals("200") ? "活动已结束"
					: a.get("applyStatus").equals("200") ? "报名已结束"
					: signup(aid, uid) != null ? "您已报名该活动" : null;
			if (refused != null) {
				return fail("406", refused);
			}
			Map<String, String> x = new LinkedHashMap<>();
			x.put("activityid", aid);
			x.put("userid", uid);
			x.put("whetherCheckin", "0");
			s.signups.add(x);
			return json(ok("报名成功", list));
		}
		case "mobileActivity_mobile_activity_list":
			for (Map<String, String> x : s.signups) {
				if (x.get("userid").equals(uid)) {
					list.add(activity(find(s.activities, "id", x.get("activityid")), x.get("whetherCheckin")));
				}
			}
			return paged(list, p);
		case SIGN_IN: {
			Map<String, String> x = signup(aid, uid);
			String msg = a == null ? "活动不存在"
					: x == null ? "您未报名该活动，无法签到"
					: !a.get("activityStatus").equals("100") ? "活动已结束或已取消"
					: x.get("whetherCheckin").equals("1") ? "您已签到，无需重复签到" : "签到成功";
			if (msg.equals("签到成功")) {
				x.put("whetherCheckin", "1");
			}
			return html("签到", (a == null ? "" : "<p>" + a.get("activityTitle") + "</p>") + "<p>" + msg + "</p>");
		}
		case "mobileActivity_mobile_activity_sign_scanCode":
		case "mobileActivity_mobile_activity_detailHtml":
			return activityPage(a);
		case "mobileMessage_mobile_query_readlist":
			for (Map<String, String> x : "900".equals(p.get("noticeType")) ? s.messages : list) {
				list.add(notice(x, uid, false));
			}
			return paged(list, p);
		case "mobileMessage_mobile_unread_num":
			int count = 0;
			for (Map<String, String> x : "900".equals(p.get("noticeType")) ? s.messages : list) {
				count += reads.contains(uid + "/" + x.get("id")) ? 0 : 1;
			}
			return json(ok("查询成功", List.of(Map.of("count", String.valueOf(count)))));
		case "mobileMessage_mobile_message_detail": {
			String id = p.get("noticeid");
			Map<String, String> x = find(s.messages, "id", id);
			x = x != null ? x : find(s.notices, "id", id);
			if (x == null) {
				return fail("404", "消息不存在");
			}
			reads.add(uid + "/" + id);
			return json(ok("查询成功", List.of(notice(x, uid, true))));
		}
		case "mobileMessage_mobile_news":
			for (Map<String, String> x : s.notices) {
				if (x.get("areaid").equals(p.get("user.areaid"))) {
					list.add(notice(x, uid, false));
				}
			}
			return paged(list, p);
		}
		return fail("404", "未知接口");
	}

	private Reply sms(String type, String phone) {
		if (empty(phone)) {
			return fail("301", "请输入手机号");
		}
		if (!List.of("100", "200", "300", "400").contains(type)) {
			return fail("301", "验证码类型错误");
		}
		boolean taken = find(s.users, "phoneNumber", phone) != null;
		if (taken && (type.equals("100") || type.equals("400"))) {
			return fail("302", "该手机号已被注册");
		}
		if (!taken && type.equals("300")) {
			return fail("303", "该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone + "/" + type, code);
		lastCodes.put(phone, code);
		System.out.println("SMS " + phone + " " + code);
		return json(ok("验证码已发送", List.of()));
	}

	/** Whether code is the one sent to phone for type; a right code is used up. */
	private boolean code(String phone, String type, String code) {
		return code != null && code.equals(codes.get(phone + "/" + type)) && codes.remove(phone + "/" + type) != null;
	}

	private Reply login(Map<String, String> p) {
		boolean byNumber = "2".equals(p.get("loginType"));
		String name = p.get(byNumber ? "user.studentno" : "user.userName");
		Map<String, String> u = null;
		for (Map<String, String> x : s.users) {
			if (empty(name)) {
				break;
			}
			if (byNumber ? name.equals(x.get("studentno")) && p.getOrDefault("user.areaid", "").equals(x.get("areaid"))
					: name.equals(x.get("userName")) || name.equals(x.get("phoneNumber"))) {
				u = x;
			}
		}
		if (u == null || !u.get("loginPassword").equals(p.get("user.loginPassword"))) {
			return fail("201", byNumber ? "学号或密码错误" : "用户名或密码错误");
		}
		return withUser("登录成功", u, true);
	}

	private Reply register(Map<String, String> p) {
		String name = p.get("user.userName"), phone = p.get("user.phoneNumber"), pw = p.get("user.loginPassword");
		if (empty(name) || empty(phone) || empty(pw)) {
			return fail("401", "请填写完整的注册信息");
		}
		if (find(s.users, "userName", name) != null) {
			return fail("402", "用户名已存在");
		}
		if (taken(phone, null)) {
			return fail("302", "该手机号已被注册");
		}
		if (!code(phone, "100", p.get("user.randCode"))) {
			return fail("304", "验证码错误");
		}
		int id = 0;
		for (Map<String, String> x : s.users) {
			id = Math.max(id, Integer.parseInt(x.get("id")));
		}
		Map<String, String> u = new LinkedHashMap<>();
		u.put("id", String.valueOf(id + 1));
		u.put("userName", name);
		u.put("phoneNumber", phone);
		u.put("activationFlag", "1");
		u.put("loginPassword", pw);
		s.users.add(u);
		return withUser("注册成功", u, true);
	}

	/** A reply with the user (areaName and departmentName added) and its key, issuing a new one if asked. */
	private Reply withUser(String msg, Map<String, String> u, boolean newKey) {
		if (newKey || !keys.containsKey(u.get("id"))) {
			keys.put(u.get("id"), Long.toHexString(random.nextLong()));
		}
		Map<String, String> v = new LinkedHashMap<>(u);
		v.remove("loginPassword");
		School school = school(u.get("areaid"));
		if (school != null) {
			v.put("areaName", school.name);
			Map<String, String> d = department(school.id, u.get("departmentid"));
			if (d != null) {
				v.put("departmentName", d.get("name"));
			}
		}
		Map<String, Object> m = ok(msg, List.of(v));
		m.put("key", keys.get(u.get("id")));
		return json(m);
	}

	private Map<String, String> activity(Map<String, String> a, String checkin) {
		Map<String, String> v = new LinkedHashMap<>(a);
		v.remove("detail");
		int count = 0;
		for (Map<String, String> x : s.signups) {
			count += x.get("activityid").equals(a.get("id")) ? 1 : 0;
		}
		v.put("userCount", String.valueOf(count));
		if (checkin != null) {
			v.put("whetherCheckin", checkin);
		}
		return v;
	}

	private Reply activityPage(Map<String, String> a) {
		if (a == null) {
			return html("活动详情", "<p>活动不存在</p>");
		}
		String status = a.get("activityStatus").equals("200") ? "活动结束" : a.get("activityStatus").equals("300") ? "活动取消"
				: a.get("applyStatus").equals("200") ? "报名结束" : "报名中";
		return html(a.get("activityTitle"), "<img src=\"" + a.get("imageUrl") + "\"><p>活动地点:" + a.get("activityPlace")
				+ "</p><p>活动时间:" + a.get("holdStartTime") + "</p><p>主办单位:" + a.get("partName") + "</p><p>" + status + " "
				+ activity(a, null).get("userCount") + "人已报名</p><p>" + a.get("detail") + "</p>");
	}

	private Map<String, String> notice(Map<String, String> n, String uid, boolean detail) {
		Map<String, String> v = new LinkedHashMap<>(n);
		if (!detail) {
			v.remove("noticeDetail");
		}
		v.put("noticeType", "900");
		v.put("readFlag", reads.contains(uid + "/" + n.get("id")) ? "1" : "0");
		return v;
	}

	private Map<String, String> signup(String aid, String uid) {
		for (Map<String, String> x : s.signups) {
			if (x.get("activityid").equals(aid) && x.get("userid").equals(uid)) {
				return x;
			}
		}
		return null;
	}

	private boolean taken(String phone, Map<String, String> self) {
		Map<String, String> x = find(s.users, "phoneNumber", phone);
		return x != null && x != self;
	}

	private List<Map<String, String>> schools(String name) {
		List<Map<String, String>> list = new ArrayList<>();
		for (School x : s.schools) {
			if (name == null ? x.recommend : x.name.contains(name)) {
				list.add(Map.of("id", x.id, "name", x.name));
			}
		}
		return list;
	}

	private School school(String id) {
		for (School x : s.schools) {
			if (x.id.equals(id)) {
				return x;
			}
		}
		return null;
	}

	private Map<String, String> department(String schoolId, String id) {
		School school = school(schoolId);
		return school == null ? null : find(school.department, "id", id);
	}

	private static Map<String, String> find(List<Map<String, String>> list, String field, String value) {
		for (Map<String, String> x : list) {
			if (value != null && value.equals(x.get(field))) {
				return x;
			}
		}
		return null;
	}

	/** Page pagenum (from 1) of 10, with pageCount. */
	private Reply paged(List<Map<String, String>> all, Map<String, String> p) {
		int from = (Integer.parseInt(p.getOrDefault("pagenum", "1")) - 1) * 10;
		Map<String, Object> m = ok("查询成功", all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())));
		m.put("pageCount", String.valueOf((all.size() + 9) / 10));
		return json(m);
	}

	private static Map<String, Object> ok(String msg, List<?> beans) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("resultCode", "1");
		m.put("resultMsg", msg);
		m.put("resultBeans", beans);
		return m;
	}

	private Reply fail(String errorCode, String msg) {
		return json(Map.of("resultCode", "0", "errorCode", errorCode, "resultMsg", msg));
	}

	private Reply json(Object o) {
		return new Reply(200, JSON, gson.toJson(o).getBytes(UTF_8));
	}

	private static Reply html(String title, String body) {
		return new Reply(200, HTML, page(title, body));
	}

	private static byte[] page(String title, String body) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>").getBytes(UTF_8);
	}

	private static String sign(String recipe, Map<String, String> p, String key) {
		StringBuilder b = new StringBuilder();
		for (String f : recipe.replace("!", "").split(" ")) {
			b.append(p.getOrDefault(f, ""));
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(b.append(key).toString().getBytes(UTF_8))) {
				hex.append(String.format("%02x", x & 0xff));
			}
			return recipe.startsWith("!") ? hex.toString().toUpperCase() : hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String b64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(UTF_8));
	}

	private static boolean empty(String v) {
		return v == null || v.isEmpty();
	}

	/** A solid-colour square placeholder picture. */
	private static byte[] png(String colour) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		int[] px = new int[96 * 96];
		Arrays.fill(px, Integer.decode(colour));
		img.setRGB(0, 0, 96, 96, px, 0, 96);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
