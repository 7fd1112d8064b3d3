// Stand-in for the app's back end, which can't be had here: a plain JDK HTTP and HTTPS server on
// ports 80 and 443 that answers the paths the app's requests call, under all their host names,
// with {code, msg, data} replies. Its state is kept in memory, seeded from seed.txt beside this
// file. Run: java -cp target/classes server.StandInServer [seed file] [key store] [password]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements HttpHandler {

	/** A record: field name to value. */
	static class Row extends LinkedHashMap<String, Object> {
		String str(String key) {
			Object value = get(key);
			return value == null ? "" : value.toString();
		}
	}

	/** What a handler answers. */
	static class Reply {
		final int code;
		final String msg;
		final Object data;

		Reply(int code, String msg, Object data) {
			this.code = code;
			this.msg = msg;
			this.data = data;
		}
	}

	final Map<String, List<Row>> tables = new LinkedHashMap<String, List<Row>>();
	/** The user of the last login: the session of the calls that name no user. */
	String currentUser;
	/** The next id of a new address or linkman. */
	int nextId = 100;
	/** Phone codes issued, by phone: the SMS outbox. */
	final Map<String, String> codes = new LinkedHashMap<String, String>();
	private final Random random = new Random();

	public static void main(String[] args) throws Exception {
		String seed = args.length > 0 ? args[0] : "stubs/server/seed.txt";
		StandInServer stand = new StandInServer();
		stand.load(seed);
		HttpServer http = HttpServer.create(new InetSocketAddress(Integer.getInteger("standin.http", 80)), 50);
		http.createContext("/", stand);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		if (args.length > 2) {
			KeyStore store = KeyStore.getInstance("JKS");
			store.load(new FileInputStream(args[1]), args[2].toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(store, args[2].toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(Integer.getInteger("standin.https", 443)), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", stand);
			https.setExecutor(Executors.newFixedThreadPool(4));
			https.start();
		}
		System.out.println("stand-in server ready");
	}

	void load(String file) throws IOException {
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\\|");
			Row row = new Row();
			for (int i = 1; i < parts.length; i++) {
				int eq = parts[i].indexOf('=');
				row.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
			}
			table(parts[0]).add(row);
		}
	}

	List<Row> table(String name) {
		List<Row> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Row>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** The rows of table whose field equals value (all rows when field is null). */
	List<Row> select(String name, String field, String value) {
		List<Row> rows = new ArrayList<Row>();
		for (Row row : table(name)) {
			if (field == null || row.str(field).equals(value)) {
				rows.add(row);
			}
		}
		return rows;
	}

	Row first(String name, String field, String value) {
		List<Row> rows = select(name, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> params = new LinkedHashMap<String, String>();
			parseQuery(exchange.getRequestURI().getRawQuery(), params);
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseQuery(new String(body, StandardCharsets.UTF_8), params);
			} else if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
			}
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/api/")) {
				path = path.substring(5);
			}
			System.out.println((exchange instanceof HttpsExchange ? "https " : "http ") + exchange.getRequestMethod() + " "
					+ exchange.getRequestURI() + " " + params);
			if (path.startsWith("/cert/")) {
				sendCert(exchange, path.substring(6).split("[/.]"));
				return;
			}
			Reply reply;
			synchronized (this) {
				reply = dispatch(path, params);
			}
			byte[] out;
			int status = 200;
			if (reply == null) {
				status = 404;
				out = "not found".getBytes(StandardCharsets.UTF_8);
			} else {
				out = Json.write(map("code", reply.code, "msg", reply.msg, "data", reply.data))
						.getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, out.length);
			OutputStream os = exchange.getResponseBody();
			os.write(out);
			os.close();
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		}
	}

	/** An uploaded proof picture, /cert/user/code.jpg, as it was sent. */
	synchronized void sendCert(HttpExchange exchange, String[] userAndCode) throws IOException {
		List<Row> certs = userAndCode.length < 2 ? new ArrayList<Row>() : certs(userAndCode[0], userAndCode[1]);
		if (certs.isEmpty()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] out = certs.get(0).str("bytes").getBytes(StandardCharsets.ISO_8859_1);
		exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	static void parseQuery(String query, Map<String, String> params) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			try {
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				params.put(key, value);
			} catch (IOException e) {
				throw new IllegalArgumentException(e);
			}
		}
	}

	/** The text parts by name; a file part gives its size, and its bytes (ISO-8859-1) under "name:bytes". */
	static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (end < 0 || !name.find() || name.start() > end) {
				continue;
			}
			String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
			if (part.substring(0, end).contains("filename=")) {
				params.put(name.group(1), String.valueOf(value.length()));
				params.put(name.group(1) + ":bytes", value);
			} else {
				params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static Reply ok(Object data) {
		return new Reply(200, "成功", data);
	}

	static Reply fail(int code, String msg) {
		return new Reply(code, msg, null);
	}

	/** The answer to one call; null for a path the stand-in does not serve. */
	Reply dispatch(String path, Map<String, String> p) {
		switch (path) {
		case "stand-in/sms":
			return ok(map("code", codes.get(p.get("phone"))));
		case "stand-in/cash":
			return cashApplications(p.get("username"));
		case "account/changePassword":
			return changePassword(p.get("username"), p.get("oldPassword"), p.get("newPassword"));
		case "account/resetPassword":
			return resetPassword(p.get("phone"), p.get("code"), p.get("password"));
		case "jxl/token":
			return carrierToken(p.get("username"));
		case "jxl/pwdInfo":
			return carrier(p.get("username"));
		case "jxl/submitPwd":
			return carrierPassword(p.get("username"), p.get("password"), p.get("token"));
		case "jxl/sendSms":
			return carrierSms(p.get("username"), p.get("token"));
		case "jxl/submitSms":
			return carrierCode(p.get("username"), p.get("code"), p.get("token"));
		case "account/checkInviter":
			return first("user", "phone", p.get("phone")) == null ? fail(404, "邀请人不存在") : ok(map());
		case "account/app_getcode":
			return phoneCode(p.get("phone"));
		case "account/reg":
			return register(p);
		case "account/app_login":
			return login(p.get("username"), p.get("password"));
		case "account/app_Logout":
			currentUser = null;
			return ok(map());
		case "account/queryUserInfo":
			return userInfo(p.get("datacode"), p.get("username"));
		case "account/app_getprovince":
			return ok(map("province", table("province")));
		case "account/app_getcity":
			return ok(map("city", select("city", "provinceid", p.get("provinceCode"))));
		case "account/app_getCityzone":
			return ok(map("cityzone", select("cityzone", "cityid", p.get("cityCode"))));
		case "account/app_getschool":
			return ok(map("school", select("school", "cityid", p.get("cityCode"))));
		case "user/userDetail":
			return baseInfoDetail(p.get("username"));
		case "user/saveUserInfo":
			return saveFields(p.get("username"), p, "realname", "docno", "qq_num", "email", "province",
					"city", "area", "living", "school", "bankaccount", "bank", "brandbank", "system_type",
					"school_year", "major", "time_enrollment", "aliaccount");
		case "product/cashPheseAndBank":
			return ok(map("phese", table("phese"), "dist", table("bank")));
		case "goods/homepage":
			return ok(map("monthRate", first("config", null, null).str("monthRate"), "isCarousel",
					table("carousel"), "selectionGoods", select("goods", "selection", "1")));
		case "tag/classfiy":
			return goodsClasses();
		case "tag/tagTypeProd":
			return goodsList("tagTypeCode", p.get("tagType"), p.get("order"));
		case "tag/tagProd":
			return goodsList("tagId", p.get("tagId"), p.get("order"));
		case "tag/hotKeys":
			return ok(map("hotKeys", table("hotKey")));
		case "goods/search":
			return search(p.get("key"), p.get("page"));
		case "product/productDetail":
			return goodsDetail(p.get("goodsId"));
		case "goods/bystagesRate":
			return rate(p.get("bystagesNum"));
		case "order/orderSubmit_v4":
			return submitOrder(p);
		case "order/orderList_v4":
			return orders(p.get("username"), p.get("status"));
		case "order/orderDetail_v4":
			return orderDetail(first("order", "orderNum", p.get("orderNum")));
		case "order/viewOrderFlowInfo":
			return orderFlow(first("order", "orderNum", p.get("orderNum")));
		case "order/logisticsInfo":
			return logistics(first("order", "orderNum", p.get("orderNum")));
		case "order/cancleOrder":
			return moveOrder(p, "0", "1", "订单已取消");
		case "order/appSignOrder":
			return moveOrder(p, "4", "5", "已确认收货");
		case "fdd/pact/app_extSign":
			return signParams(p);
		case "fdd/pact/viewPactInfo":
			return pact(p);
		case "fdd/ca/syncpersonAuto":
			return save(p.get("username"), p, "realName", "realname", "idCard", "docno");
		case "account/saveBank":
			return save(p.get("username"), p, "bank", "bank", "brandBank", "brandbank", "bankAccount",
					"bankaccount", "phone", "bankphone");
		case "account/saveCHSI":
			return save(p.get("username"), p, "account", "chsi");
		case "account/saveStudentCard":
			return save(p.get("username"), p, "studentNum", "studentNum");
		case "account/inserOrUpdateUserInfoDetail":
			return save(p.get("userName"), p, "realname", "realname", "IdentityCard", "docno", "phone1",
					"phone1", "phone2", "phone2", "qq", "qq_num", "email", "email", "weixin", "weixin",
					"aliaccount", "aliaccount", "province", "province", "city", "city", "district", "area",
					"address", "adress");
		case "account/insertOrupadateSchoolRollInfo":
			return save(p.get("userName"), p, "province", "schoolProvince", "city", "schoolCity", "district",
					"schoolDistrict", "school", "school", "addressDetail", "living", "college", "college", "major",
					"major", "timeEnrollment", "time_enrollment", "graduate", "graduate", "systemType", "system_type",
					"now", "now");
		case "account/insertOrUpdateContactWay":
			return save(p.get("userName"), p, "relation", "pattern", "qq", "qq_num", "email", "email", "weixin",
					"weixin", "province", "province", "city", "city", "district", "area", "address", "adress");
		case "user/getUserLearnLife":
			return learnLife(p.get("username"));
		case "user/saveUserLearnLife":
			return save(p.get("username"), p, "vacationdo", "vacationdo", "parttimeIncome", "parttimeIncome",
					"haveParttime", "haveParttime", "informParent", "informParent", "familyCost", "familyCost",
					"otherLoanNum", "otherLoanNum", "otherLoanAmount", "otherLoanAmount", "infoChannel",
					"infoChannel", "consumeAmount", "consumeAmount");
		case "account/getContactsc":
			return linkmen(p.get("username"), true);
		case "user/getContactsc":
			return linkmen(p.get("username"), false);
		case "account/Contactsc":
		case "user/Contactsc":
			return saveLinkmen(p);
		case "account/insertOrUpdateUserAddress":
			return saveAddress(p);
		case "account/selectedDefaultAddress":
			return defaultAddress(p.get("userName"), p.get("rowId"));
		case "account/deleteAddressByUserName":
			return table("address").removeIf(address -> address.str("rowId").equals(p.get("rowId"))
					&& address.str("username").equals(p.get("userName"))) ? ok(map())
					: fail(404, "地址不存在");
		case "account/addOrUpdateCert":
			return cert(p);
		case "account/deleteCert":
			return table("cert").removeAll(certs(p.get("username"), p.get("code"))) ? ok(map()) : fail(500, "没有该证明");
		case "angel/addAngelInfo":
			return angel(p);
		case "bill/bills":
			return bills(p.get("username"));
		case "bill/billDetail":
			return ok(map("payplanMap", plans(first("order", "orderNum", p.get("orderNum")))));
		case "bill/billDetailByUserAndstatus":
			return needRepay(p.get("username"), p.get("phase"));
		case "bill/orderPay":
			return orderPay(p);
		case "bill/repayRecord":
			return repayRecord(p.get("username"), first("order", "orderNum", p.get("orderNum")));
		case "bill/payConfirm":
			return payConfirm(p);
		case "beifu/bindCard":
			return beifuBind(p);
		case "beifu/confirmPay":
			return beifuPay(p);
		case "coupon/couponList":
			return coupons(p.get("username"), p.get("page"));
		case "coupon/useCoupon":
			return useCoupons(p);
		case "bo/messageList":
			return messages(p.get("lastId"));
		case "bo/readMessage":
			return readMessage(p.get("mId"));
		case "account/app_savePersonInfo":
			return save(p.get("username"), p, "idcardName", "realname", "idcardNum", "docno", "email", "email",
					"province", "province", "city", "city", "schoolid", "school", "school", "schoolStr", "dormAddr",
					"living").code == 200 ? ok(map("flag", "1")) : fail(404, "用户不存在");
		case "product/submitCashApp":
			return cashApplication(p);
		case "user/feedback":
			return feedback(p);
		case "stand-in/feedback":
			return ok(select("feedback", "username", p.get("username")));
		case "bo/newMessage":
			for (Row message : select("message", "username", currentUser)) {
				if ("0".equals(message.str("isRead"))) {
					return ok(map("hasMessage", "0"));
				}
			}
			return ok(map("hasMessage", "1"));
		default:
			return null;
		}
	}

	Reply phoneCode(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return fail(500, "手机号格式不正确");
		}
		codes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return ok(map("random", Long.toHexString(random.nextLong())));
	}

	Reply register(Map<String, String> p) {
		String phone = p.get("mobile");
		String code = codes.get(phone);
		if (code == null || !code.equals(p.get("code"))) {
			return fail(-404, "验证码错误");
		}
		if (first("user", "phone", phone) != null) {
			return ok(map("flag", "2"));
		}
		if (p.get("password") == null || !p.get("password").equals(p.get("repassword"))) {
			return fail(408, "两次输入的密码不一致");
		}
		codes.remove(phone);
		Row user = new Row();
		user.put("phone", phone);
		user.put("password", p.get("password"));
		if (p.get("inviterPhone") != null) {
			user.put("inviterPhone", p.get("inviterPhone"));
		}
		table("user").add(user);
		return ok(map("flag", "true"));
	}

	Reply login(String phone, String password) {
		Row user = first("user", "phone", phone);
		if (user == null || !user.str("password").equals(password)) {
			return fail(-555, "用户名或密码错误");
		}
		if (!"1".equals(flags(user).get("Idcflag"))) {
			return fail(100, "未认证");
		}
		currentUser = phone;
		return ok(map("user", map("id", String.valueOf(table("user").indexOf(user) + 1), "username", phone,
				"phone", phone, "realname", user.str("realname"), "docno", user.str("docno"), "email",
				user.str("email"), "province", user.str("province"), "city", user.str("city"), "area",
				user.str("area"), "schoolStr", user.str("schoolStr"), "living", user.str("living"))));
	}

	/** The verification steps the user has finished, each "1" or "0", and their sum in percent. */
	Map<String, Object> flags(Row user) {
		String phone = user.str("phone");
		String idc = has(user, "realname", "docno");
		String info = has(user, "email");
		String contact = select("linkman", "username", phone).isEmpty() ? "0" : "1";
		String bank = has(user, "bankaccount");
		String address = select("address", "username", phone).isEmpty() ? "0" : "1";
		int sum = 0;
		for (String flag : new String[] {idc, info, contact, bank, address}) {
			sum += "1".equals(flag) ? 20 : 0;
		}
		return map("Idcflag", idc, "UserInfoflag", info, "ContactInfoflag", contact, "Bankflag", bank,
				"Addresscflag", address, "Sum", String.valueOf(sum), "alterflag", count(phone, "0").equals("0") ? "0" : "1", "CAflag", idc);
	}

	static String has(Row row, String... fields) {
		for (String field : fields) {
			if (row.str(field).isEmpty()) {
				return "0";
			}
		}
		return "1";
	}

	Reply userInfo(String datacode, String username) {
		Row user = first("user", "phone", username);
		if (user == null) {
			return fail(404, "用户不存在");
		}
		if ("UserInfo".equals(datacode)) {
			return ok(flags(user));
		}
		if ("MyCenter".equals(datacode)) {
			Map<String, Object> data = map("CA", "1".equals(flags(user).get("CAflag")) ? "true" : "false",
					"PayPlanNum", String.valueOf(unpaid(username).size()), "ApprovalingNum", count(username, "0"),
					"ApprovalNum", count(username, "2"), "WaitReceiptNum", count(username, "4"),
					"FistPayNum", count(username, "8"));
			data.put("Sum", flags(user).get("Sum"));
			return ok(data);
		}
		if ("IdentityCard".equals(datacode)) {
			return ok(map("Name", user.str("realname"), "IdCard", user.str("docno"), "IdCard1", url(user, "IdCard1"),
					"IdCard2", url(user, "IdCard2"), "IdCard3", url(user, "IdCard3")));
		}
		if ("StudentCardInfo".equals(datacode)) {
			return ok(map("StudentNumber", user.str("studentNum"), "Student1", url(user, "Student1"), "Student2",
					url(user, "Student2"), "Student3", url(user, "Student3"), "Student4", url(user, "Student4")));
		}
		if ("BankInfo".equals(datacode)) {
			return ok(map("Bankid", user.str("bank"), "Bank", name("bank", "id", user.str("bank"), "value"),
					"Brandbank", user.str("brandbank"), "Bankaccount", user.str("bankaccount"), "Phone",
					user.str("bankphone"), "BankInfo1", url(user, "BankInfo1"), "BankInfo2", url(user, "BankInfo2")));
		}
		if ("CHSIInfo".equals(datacode)) {
			return ok(map("Account", user.str("chsi"), "CHSI", url(user, "CHSI")));
		}
		if ("UserInfoDetail".equals(datacode)) {
			return ok(map("realName", user.str("realname"), "identityCard", user.str("docno"), "phone1",
					user.str("phone1").isEmpty() ? user.str("phone") : user.str("phone1"), "phone2", user.str("phone2"), "QQ", user.str("qq_num"), "email",
					user.str("email"), "weixin", user.str("weixin"), "aliaccount", user.str("aliaccount"), "address",
					user.str("adress"), "province", user.str("province"), "provinceName",
					name("province", "provinceid", user.str("province"), "provincename"), "city", user.str("city"),
					"cityName", name("city", "cityid", user.str("city"), "cityname"), "district", user.str("area"),
					"districtName", name("cityzone", "cityzoneid", user.str("area"), "cityzonename"), "pattern",
					user.str("pattern"), "patternVal", name("patterns", "datacode", user.str("pattern"), "datavalue"),
					"content", user.str("1".equals(user.str("pattern")) ? "qq_num" : "2".equals(user.str("pattern"))
							? "email" : "weixin"), "patterns", table("patterns")));
		}
		if ("SchoolRollInfo".equals(datacode)) {
			return ok(map("province", user.str("schoolProvince"), "provinceName", name("province", "provinceid",
					user.str("schoolProvince"), "provincename"), "city", user.str("schoolCity"), "cityName",
					name("city", "cityid", user.str("schoolCity"), "cityname"), "district", user.str("schoolDistrict"),
					"districtName", name("cityzone", "cityzoneid", user.str("schoolDistrict"), "cityzonename"),
					"school", user.str("school"), "schoolName", name("school", "id", user.str("school"), "schoolname"),
					"addressDetail", user.str("living"), "college", user.str("college"), "major", user.str("major"),
					"timeEnrollment", user.str("time_enrollment"), "graduate", user.str("graduate"), "systemType",
					user.str("system_type"), "systemTypeName", name("schoolingdists", "datacode",
					user.str("system_type"), "datavalue"), "notAuthentication", false, "schoolingdists",
					table("schoolingdists"), "schoolYeardists", table("schoolYeardists"), "now", user.str("now"),
					"nowVal", name("nowdists", "datacode", user.str("now"), "datavalue"), "nowdists", table("nowdists")));
		}
		if ("Address".equals(datacode)) {
			return ok(map("address", select("address", "username", username)));
		}
		return fail(201, "暂无数据");
	}

	Reply baseInfoDetail(String username) {
		Row user = first("user", "phone", username);
		if (user == null) {
			return fail(404, "用户不存在");
		}
		Row info = new Row();
		info.putAll(user);
		info.remove("password");
		info.put("username", username);
		info.put("status", "0");
		info.put("provinceName", name("province", "provinceid", user.str("province"), "provincename"));
		info.put("cityName", name("city", "cityid", user.str("city"), "cityname"));
		info.put("areaName", name("cityzone", "cityzoneid", user.str("area"), "cityzonename"));
		info.put("schoolStr", name("school", "id", user.str("school"), "schoolname"));
		info.put("bankName", name("bank", "id", user.str("bank"), "value"));
		return ok(map("flag", "0", "schoolYeardists", table("schoolYeardists"), "schoolingdists",
				table("schoolingdists"), "studyYeargdists", table("studyYeargdists"), "user", info));
	}

	/** The name field of the row whose id field is id; "" when there is none. */
	String name(String table, String idField, String id, String nameField) {
		Row row = first(table, idField, id);
		return row == null ? "" : row.str(nameField);
	}

	/** Stores the given fields of the user's profile. */
	Reply saveFields(String username, Map<String, String> p, String... fields) {
		Row user = first("user", "phone", username);
		if (user == null) {
			return fail(404, "用户不存在");
		}
		for (String field : fields) {
			if (p.containsKey(field)) {
				user.put(field, p.get(field));
			}
		}
		return ok(map("flag", "true"));
	}

	Reply goodsClasses() {
		List<Object> classes = new ArrayList<Object>();
		for (Row type : table("tagType")) {
			classes.add(map("tagTypeCode", type.str("tagTypeCode"), "tagTypeName", type.str("tagTypeName"),
					"tags", select("tag", "tagTypeCode", type.str("tagTypeCode"))));
		}
		return ok(map("classfiy", classes));
	}

	Reply goodsList(String field, String value, String order) {
		List<Row> goods = new ArrayList<Row>();
		for (Row row : table("goods")) {
			Row tag = first("tag", "tagId", row.str("tagId"));
			if (tag != null && (tag.str(field).equals(value) || row.str(field).equals(value))) {
				goods.add(row);
			}
		}
		if ("price_asc".equals(order) || "price_desc".equals(order)) {
			final int sign = "price_asc".equals(order) ? 1 : -1;
			goods.sort((a, b) -> sign * Double.compare(Double.parseDouble(a.str("goodsPrice")),
					Double.parseDouble(b.str("goodsPrice"))));
		}
		return ok(map("isClassifyGoods", goods));
	}

	/** Goods whose name or description holds the key, 10 a page; 404 past the last page. */
	Reply search(String key, String page) {
		List<Row> found = new ArrayList<Row>();
		for (Row row : table("goods")) {
			if (key != null && (row.str("goodsName").contains(key) || row.str("goodsDes").contains(key))) {
				found.add(row);
			}
		}
		int from = (Integer.parseInt(page == null ? "1" : page) - 1) * 10;
		if (from >= found.size()) {
			return fail(404, "没有更多了");
		}
		return ok(map("goods", found.subList(from, Math.min(found.size(), from + 10))));
	}

	Reply goodsDetail(String goodsId) {
		Row goods = first("goods", "goodsId", goodsId);
		if (goods == null) {
			return fail(404, "商品不存在");
		}
		List<Object> pheses = new ArrayList<Object>();
		for (Row phese : table("phese")) {
			pheses.add(map("phese", phese.str("stages"), "rate", phese.str("rate")));
		}
		List<Object> prices = new ArrayList<Object>();
		List<Object> colours = new ArrayList<Object>();
		String[] names = goods.str("features").split(",");
		for (int i = 0; i < names.length; i++) {
			colours.add(map("properName", names[i], "properValue", i + 1));
			prices.add(map("salePrice", goods.str("goodsPrice"), "features", String.valueOf(i + 1),
					"channelName", goods.str("channelName"), "channelCode", goods.str("channelCode")));
		}
		Map<String, Object> pic = map("rank", "1", "picUrl", goods.str("picUrl"));
		return ok(map("goodsName", goods.str("goodsName"), "goodsDes", goods.str("goodsDes"), "goodsNum", goods.str("goodsNum"),
				"goodsPrice", goods.str("goodsPrice"), "goodsPic", map("picxqList", list(pic), "piclbList", list(pic)),
				"goodsProList", list(map("featuresName", goods.str("featuresName"), "features", colours)), "goodsLabGroup", prices,
				"goodsPheses", pheses));
	}

	static List<Object> list(Object... items) {
		return new ArrayList<Object>(java.util.Arrays.asList(items));
	}

	Reply rate(String stages) {
		Row phese = first("phese", "stages", stages);
		return phese == null ? fail(404, "没有该分期") : ok(map("bystagesRate", phese.str("rate")));
	}

	String count(String username, String status) {
		int n = 0;
		for (Row order : select("order", "username", username)) {
			n += order.str("orderStatus").equals(status) ? 1 : 0;
		}
		return String.valueOf(n);
	}

	/** An order is kept with status 0 (under approval) for a verified user. */
	Reply submitOrder(Map<String, String> p) {
		Row user = first("user", "phone", p.get("username"));
		if (user == null) {
			return fail(-300, "未登录");
		}
		if (!"100".equals(flags(user).get("Sum"))) {
			return fail(300, "请先完善个人信息");
		}
		for (Row old : select("order", "username", p.get("username"))) {
			if ("3".equals(old.str("orderStatus"))) {
				return new Reply(302, "审批未通过", map("day", "30"));
			}
		}
		Row order = new Row();
		for (String key : new String[] {"goodsId", "goodsName", "orderAmount", "instalmentNum", "paymentMonth",
				"username", "attribute", "firstPay", "channel", "introducerTel"}) {
			order.put(key, p.get(key));
		}
		order.put("orderNum", "D" + (100000 + table("order").size() + 1));
		order.put("orderId", String.valueOf(table("order").size() + 1));
		order.put("orderTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		order.put("orderType", "1");
		order.put("orderStatus", "0");
		order.put("flow", "0");
		table("order").add(order);
		return ok(map("orderNum", order.str("orderNum")));
	}

	/** The user's orders, all of them for status -1 or none, else those of the status; 201 when none. */
	Reply orders(String username, String status) {
		if (first("user", "phone", username) == null) {
			return fail(404, "请先登录");
		}
		List<Row> orders = new ArrayList<Row>();
		for (Row order : select("order", "username", username)) {
			if (status == null || "-1".equals(status) || order.str("orderStatus").equals(status)) {
				orders.add(order);
			}
		}
		return orders.isEmpty() ? fail(201, "暂无订单") : ok(map("ordersInfo", orders));
	}

	Reply orderDetail(Row order) {
		if (order == null) {
			return fail(-300, "订单不存在");
		}
		Row user = first("user", "phone", order.str("username"));
		Row data = new Row();
		data.putAll(order);
		data.put("idcardName", user.str("realname"));
		data.put("consignee", user.str("realname"));
		data.put("mobilePhone", user.str("phone"));
		data.put("schoolName", user.str("schoolStr"));
		data.put("dormAddr", user.str("living"));
		data.put("bankCard", user.str("bankaccount"));
		data.put("recAddress", user.str("living"));
		data.put("servicePrice", "0");
		data.put("applyId", order.str("orderId"));
		data.put("expressNum", order.str("expressNum"));
		return ok(data);
	}

	/** The statuses the order went through, "flow" being their comma list. */
	Reply orderFlow(Row order) {
		if (order == null) {
			return fail(-300, "订单不存在");
		}
		List<Object> flow = new ArrayList<Object>();
		for (String status : order.str("flow").split(",")) {
			flow.add(map("orderStatus", Integer.parseInt(status), "handlerTime", order.str("orderTime")));
		}
		return ok(map("orderFlowInfo", flow, "signPactFlag", order.containsKey("signed") ? "true" : "false"));
	}

	Reply logistics(Row order) {
		if (order == null || order.str("expressNum").isEmpty()) {
			return fail(201, "暂无物流信息");
		}
		return ok(map("orderLogistics", list(map("expressNumber", order.str("expressNum"), "distributionSupplier",
				"顺丰速运", "orderCode", order.str("orderNum"), "logisticsDetailList", list(map("operateTime",
						order.str("orderTime"), "operateDetail", "已发货"))))));
	}

	/** Moves the user's order from one status to the next; 500 from any other status. */
	Reply moveOrder(Map<String, String> p, String from, String to, String msg) {
		Row order = first("order", "orderNum", p.get("orderNum"));
		if (order == null || !order.str("username").equals(p.get("username"))) {
			return fail(-300, "未登录");
		}
		if (!order.str("orderStatus").equals(from)) {
			return fail(500, "订单状态不允许此操作");
		}
		order.put("orderStatus", to);
		order.put("flow", order.str("flow") + "," + to);
		return new Reply(200, msg, map());
	}

	/** The contract-signing parameters of an approved order; the order counts as signed. */
	Reply signParams(Map<String, String> p) {
		Row order = first("order", "orderNum", p.get("orderNum"));
		if (order == null || !"2".equals(order.str("orderStatus"))) {
			return fail(500, "订单不能签署合同");
		}
		order.put("signed", "true");
		return ok(map("app_id", "stand-in", "contract_id", order.str("orderNum"), "customer_id", order.str("username"),
				"doc_title", "分期合同", "doc_type", ".pdf", "msg_digest", Integer.toHexString(order.hashCode()),
				"notify_url", "http://www.shop.example/notify", "return_url", "http://www.shop.example/return",
				"timestamp", String.valueOf(System.currentTimeMillis()), "client_type", "1",
				"doc_url", "http://www.shop.example/pact/" + order.str("orderNum") + ".pdf",
				"transaction_id", order.str("orderNum"), "v", "2.0"));
	}

	Reply pact(Map<String, String> p) {
		Row order = first("order", "orderNum", p.get("orderNum"));
		if (order == null || !order.containsKey("signed")) {
			return fail(500, "合同未签署");
		}
		return ok(map("viewpdfUrl", "http://www.shop.example/pact/" + order.str("orderNum") + ".pdf"));
	}

	/** The user's instalments not yet paid (status 2 is paid). */
	List<Row> unpaid(String username) {
		List<Row> due = new ArrayList<Row>();
		for (Row order : select("order", "username", username)) {
			for (Row plan : plans(order)) {
				if (!"2".equals(plan.str("status"))) {
					due.add(plan);
				}
			}
		}
		return due;
	}


	/** Stores the given parameters of the user under the profile fields: pairs of parameter, field. */
	Reply save(String username, Map<String, String> p, String... pairs) {
		Row user = first("user", "phone", username);
		if (user == null) {
			return fail(404, "用户不存在");
		}
		for (int i = 0; i < pairs.length; i += 2) {
			if (p.containsKey(pairs[i])) {
				user.put(pairs[i + 1], p.get(pairs[i]));
			}
		}
		return ok(map());
	}

	List<Row> certs(String username, String code) {
		List<Row> certs = new ArrayList<Row>();
		for (Row cert : select("cert", "username", username)) {
			if (cert.str("code").equals(code)) {
				certs.add(cert);
			}
		}
		return certs;
	}

	/** The user's proof picture of the code: its address in picSrc, "" when none was uploaded. */
	Map<String, Object> url(Row user, String code) {
		List<Row> certs = certs(user.str("phone"), code);
		return map("datacode", code, "picSrc", certs.isEmpty() ? "" : certs.get(0).str("url"));
	}

	/** An uploaded proof picture: kept with its size, answered with the address it is served at. */
	Reply cert(Map<String, String> p) {
		if (first("user", "phone", p.get("username")) == null) {
			return fail(404, "用户不存在");
		}
		if (p.get("Filedata") == null || "0".equals(p.get("Filedata"))) {
			return fail(401, "图片格式不正确");
		}
		table("cert").removeAll(certs(p.get("username"), p.get("code")));
		Row cert = new Row();
		cert.put("username", p.get("username"));
		cert.put("code", p.get("code"));
		cert.put("size", p.get("Filedata"));
		cert.put("bytes", p.get("Filedata:bytes"));
		cert.put("url", "http://www.api-host.example/cert/" + p.get("username") + "/" + p.get("code") + ".jpg");
		table("cert").add(cert);
		return ok(map("url", cert.str("url")));
	}

	Reply learnLife(String username) {
		Row user = first("user", "phone", username);
		if (user == null) {
			return fail(405, "用户不存在");
		}
		Map<String, Object> life = map("id", username, "username", username);
		for (String field : new String[] {"vacationdo", "parttimeIncome", "haveParttime", "informParent",
				"familyCost", "otherLoanNum", "otherLoanAmount", "infoChannel", "consumeAmount"}) {
			life.put(field, user.str(field));
		}
		// the screen sends the plan and the channel as their shown text, and shows them back so
		life.put("vacationdoTxt", user.str("vacationdo"));
		life.put("infoChannelTxt", user.str("infoChannel"));
		return ok(map("userLearnLife", life, "infoChannels", table("infoChannels"), "vacationDos", table("vacationDos")));
	}

	/** The user's linkmen, with capitalised field names for the older screen. */
	Reply linkmen(String username, boolean capitalised) {
		List<Object> list = new ArrayList<Object>();
		for (Row man : select("linkman", "username", username)) {
			if (!capitalised) {
				Row copy = new Row();
				copy.putAll(man);
				copy.put("rowid", man.str("rowId"));
				list.add(copy);
			} else {
				list.add(map("rowId", man.str("rowId"), "username", username, "Contactpersonname",
						man.str("contactpersonname"), "Phone", man.str("phone"), "Contactpersontype",
						man.str("contactpersontype"), "Specialplane", man.str("specialplane")));
			}
		}
		return list.isEmpty() ? fail(201, "暂无联系人") : ok(map("ContactsclList", list));
	}

	/** Linkmen 1 to 6 of the form replace the user's linkmen of the same type. */
	Reply saveLinkmen(Map<String, String> p) {
		String username = p.get("username");
		if (first("user", "phone", username) == null) {
			return fail(500, "用户不存在");
		}
		Row sent = new Row();
		sent.putAll(p);
		for (int i = 1; i <= 6; i++) {
			String name = p.get("contactpersonname" + i);
			if (name == null || name.isEmpty()) {
				continue;
			}
			String type = p.get("contactpersontype" + i);
			for (Row old : select("linkman", "username", username)) {
				if (old.str("contactpersontype").equals(type)) {
					table("linkman").remove(old);
				}
			}
			Row man = new Row();
			man.put("username", username);
			man.put("rowId", String.valueOf(nextId++));
			man.put("contactpersonname", name);
			man.put("contactpersontype", type);
			man.put("phone", p.get("phone" + i));
			man.put("contactpersonCode", p.containsKey("contactpersonCode" + i) ? p.get("contactpersonCode" + i) : String.valueOf(i));
			man.put("specialplane", sent.str(i == 1 && p.containsKey("specialplane") ? "specialplane" : "specialplane" + i));
			for (String extra : new String[] {"age", "job", "yearInCome", "company"}) {
				man.put(extra, sent.str(extra + i));
			}
			table("linkman").add(man);
		}
		return ok(map());
	}

	Reply saveAddress(Map<String, String> p) {
		String username = p.get("userName");
		if (first("user", "phone", username) == null) {
			return fail(404, "用户不存在");
		}
		Row address = first("address", "rowId", p.get("rowId"));
		if (address == null || !address.str("username").equals(username)) {
			address = new Row();
			address.put("username", username);
			address.put("rowId", String.valueOf(nextId++));
			address.put("flag", select("address", "username", username).isEmpty() ? "1" : "0");
			table("address").add(address);
		}
		address.put("realName", p.get("consignee"));
		address.put("phone", p.get("phone"));
		address.put("postcode", p.get("postcode"));
		address.put("address", p.get("address"));
		address.put("addressID", p.get("addressid"));
		address.put("addressname", p.get("addresstitle"));
		address.put("province", p.get("province"));
		address.put("provinceName", name("province", "provinceid", p.get("province"), "provincename"));
		address.put("city", p.get("city"));
		address.put("cityName", name("city", "cityid", p.get("city"), "cityname"));
		address.put("district", p.get("district"));
		address.put("districtName", name("cityzone", "cityzoneid", p.get("district"), "cityzonename"));
		return new Reply(200, "保存成功", map());
	}

	Reply defaultAddress(String username, String rowId) {
		if (first("address", "rowId", rowId) == null) {
			return fail(404, "地址不存在");
		}
		for (Row address : select("address", "username", username)) {
			address.put("flag", address.str("rowId").equals(rowId) ? "1" : "0");
		}
		return ok(map());
	}

	/** A school ambassador application, once per user: 202 for a repeat. */
	Reply angel(Map<String, String> p) {
		if (first("user", "phone", p.get("username")) == null) {
			return fail(500, "用户不存在");
		}
		if (first("angel", "username", p.get("username")) != null) {
			return fail(202, "请勿重复申请");
		}
		Row angel = new Row();
		angel.putAll(p);
		table("angel").add(angel);
		return ok(map());
	}

	/**
	 * The monthly plan of an approved order, made on first use: principal in equal parts, the
	 * monthly fee at the period's rate.
	 */
	List<Row> plans(Row order) {
		if (order == null) {
			return new ArrayList<Row>();
		}
		List<Row> plans = select("plan", "orderNum", order.str("orderNum"));
		if (plans.isEmpty() && "2,4,5,6,8".contains(order.str("orderStatus"))) {
			int n = Integer.parseInt(order.str("instalmentNum"));
			double amount = Double.parseDouble(order.str("orderAmount"));
			Row phese = first("phese", "stages", order.str("instalmentNum"));
			double rate = phese == null ? 1.0 : Double.parseDouble(phese.str("rate"));
			java.util.Calendar date = java.util.Calendar.getInstance();
			for (int i = 1; i <= n; i++) {
				date.add(java.util.Calendar.MONTH, 1);
				Row plan = new Row();
				double capital = Math.round(amount / n * 100) / 100.0;
				double interest = Math.round(amount * rate) / 100.0;
				plan.put("username", order.str("username"));
				plan.put("orderNum", order.str("orderNum"));
				plan.put("prodName", order.str("goodsName"));
				plan.put("payphases", String.valueOf(i));
				plan.put("shouldpaydate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(date.getTime()));
				plan.put("capital", String.valueOf(capital));
				plan.put("interest", String.valueOf(interest));
				plan.put("overdueInt", "0");
				plan.put("totalamt", String.valueOf(Math.round((capital + interest) * 100) / 100.0));
				plan.put("status", "0");
				table("plan").add(plan);
				plans.add(plan);
			}
		}
		return plans;
	}

	Reply bills(String username) {
		if (first("user", "phone", username) == null) {
			return fail(-300, "未登录");
		}
		List<Object> bills = new ArrayList<Object>();
		for (Row order : select("order", "username", username)) {
			List<Row> plans = plans(order);
			if (plans.isEmpty()) {
				continue;
			}
			Row bill = new Row();
			bill.putAll(order);
			bill.put("prodName", order.str("goodsName"));
			bill.put("orderPrice", order.str("orderAmount"));
			bill.put("payphases", String.valueOf(plans.size()));
			bill.put("repayDay", plans.get(0).str("shouldpaydate").substring(8));
			bill.put("applyId", order.str("orderId"));
			bill.put("isNetwork", "0");
			bill.put("status", unpaidOf(plans) == 0 ? "1" : "0");
			bills.add(bill);
		}
		return ok(map("billList", bills));
	}

	static int unpaidOf(List<Row> plans) {
		int n = 0;
		for (Row plan : plans) {
			n += "2".equals(plan.str("status")) ? 0 : 1;
		}
		return n;
	}

	/** Unpaid instalments: all of them for phase -1, only the earliest of each order for 0. */
	Reply needRepay(String username, String phase) {
		List<Row> due = new ArrayList<Row>();
		for (Row order : select("order", "username", username)) {
			for (Row plan : plans(order)) {
				if (!"2".equals(plan.str("status"))) {
					due.add(plan);
					if ("0".equals(phase)) {
						break;
					}
				}
			}
		}
		return ok(map("payplanMap", due));
	}

	/** What the payment SDK is handed for one instalment. */
	Reply orderPay(Map<String, String> p) {
		Row user = first("user", "phone", p.get("username"));
		Row plan = null;
		for (Row row : select("plan", "orderNum", p.get("orderNum"))) {
			if (row.str("payphases").equals(p.get("phass"))) {
				plan = row;
			}
		}
		if (user == null || plan == null) {
			return fail(500, "账单不存在");
		}
		return ok(map("money_order", plan.str("totalamt"), "acct_name", user.str("realname"), "name_goods",
				plan.str("prodName"), "phass", plan.str("payphases"), "no_order", plan.str("orderNum") + "-"
				+ plan.str("payphases"), "user_id", user.str("phone"), "busi_partner", "101001"));
	}

	/**
	 * The instalments of an order, the unpaid ones first, with the user's coupons as their note:
	 * newData when one is unpaid, hasMore when more than one is already due, hideSelectTitle when
	 * none is unpaid.
	 */
	Reply repayRecord(String username, Row order) {
		if (order == null || !order.str("username").equals(username)) {
			return fail(500, "账单不存在");
		}
		List<Object> unpaid = new ArrayList<Object>();
		List<Object> paid = new ArrayList<Object>();
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		int due = 0;
		String coupons = couponSummary(unusedCoupons(username));
		for (Row plan : plans(order)) {
			boolean open = !"2".equals(plan.str("status"));
			due += open && plan.str("shouldpaydate").compareTo(today) <= 0 ? 1 : 0;
			(open ? unpaid : paid).add(map("periods", plan.str("payphases"), "costMoney", plan.str("interest"), "status",
					plan.str("status"), "orderNum", plan.str("orderNum"), "tatalMoney", plan.str("totalamt"),
					"overdueMoney", plan.str("overdueInt"), "capitalMoney", plan.str("capital"), "couponInfo",
					open ? coupons : ""));
		}
		List<Object> records = new ArrayList<Object>(unpaid);
		records.addAll(paid);
		return ok(map("records", records, "newData", !unpaid.isEmpty(), "hasMore", due > 1, "hideSelectTitle",
				unpaid.isEmpty()));
	}

	/** A paid instalment, confirmed after the payment SDK's success: it is marked paid. */
	Reply payConfirm(Map<String, String> p) {
		Row plan = plan(p.get("username"), p.get("orderNum"), p.get("periods"));
		if (plan == null) {
			return fail(500, "账单不存在");
		}
		plan.put("status", "2");
		return new Reply(200, "还款成功", map());
	}

	/** The user's instalment of the order; null when there is none. */
	Row plan(String username, String orderNum, String phase) {
		Row order = first("order", "orderNum", orderNum);
		for (Row plan : order == null ? new ArrayList<Row>() : plans(order)) {
			if (plan.str("payphases").equals(phase) && plan.str("username").equals(username)) {
				return plan;
			}
		}
		return null;
	}

	/** Quick pay binds the card of an unpaid instalment: the code goes to the card's phone. */
	Reply beifuBind(Map<String, String> p) {
		Row plan = plan(p.get("username"), p.get("orderNum"), p.get("payphases"));
		if (plan == null || "2".equals(plan.str("status"))) {
			return fail(500, "账单不存在");
		}
		if (p.get("cardNo") == null || !p.get("cardNo").matches("\\d{16,19}")) {
			return fail(500, "银行卡号不正确");
		}
		return phoneCode(p.get("cardBindMobilePhoneNo"));
	}

	/** Quick pay with the code the card's phone was sent: the instalment is paid. */
	Reply beifuPay(Map<String, String> p) {
		Row plan = plan(p.get("username"), p.get("orderNum"), p.get("payphases"));
		String code = codes.get(p.get("cardBindMobilePhoneNo"));
		if (plan == null || "2".equals(plan.str("status"))) {
			return fail(500, "账单不存在");
		}
		if (code == null || !code.equals(p.get("verifyCode"))) {
			return fail(500, "验证码错误");
		}
		codes.remove(p.get("cardBindMobilePhoneNo"));
		plan.put("status", "2");
		return new Reply(200, "支付成功", map());
	}

	/** The user's unused coupons, ten a page; nextFlag "0" while more follow. */
	Reply coupons(String username, String page) {
		List<Row> unused = unusedCoupons(username);
		int from = Math.min((Integer.parseInt(page) - 1) * 10, unused.size());
		int to = Math.min(from + 10, unused.size());
		return ok(map("coupons", unused.subList(from, to), "nextFlag", to < unused.size() ? "0" : "1", "summary",
				couponSummary(unused)));
	}

	List<Row> unusedCoupons(String username) {
		List<Row> unused = new ArrayList<Row>();
		for (Row coupon : select("coupon", "username", username)) {
			if (!"1".equals(coupon.str("used"))) {
				unused.add(coupon);
			}
		}
		return unused;
	}

	/** How many coupons and their sum, as the coupon list's footer and the repayment records say it. */
	static String couponSummary(List<Row> coupons) {
		double total = 0;
		for (Row coupon : coupons) {
			total += Double.parseDouble(coupon.str("amount"));
		}
		return String.format("共%d张麦券，合计%.2f元", coupons.size(), total);
	}

	/** Coupons used for one instalment: what is due for it goes down by their sum, at most to 0. */
	Reply useCoupons(Map<String, String> p) {
		Row plan = plan(p.get("username"), p.get("orderNum"), p.get("periods"));
		if (plan == null || !"0".equals(plan.str("status"))) {
			return fail(500, "该期账单不能使用麦券");
		}
		List<Row> used = new ArrayList<Row>();
		double sum = 0;
		for (String id : p.get("couponIds").split(",")) {
			Row coupon = first("coupon", "id", id);
			if (coupon == null || "1".equals(coupon.str("used")) || !coupon.str("username").equals(p.get("username"))) {
				return fail(500, "麦券不可用");
			}
			used.add(coupon);
			sum += Double.parseDouble(coupon.str("amount"));
		}
		for (Row coupon : used) {
			coupon.put("used", "1");
		}
		double due = Double.parseDouble(plan.str("totalamt"));
		double off = Math.min(sum, due);
		plan.put("totalamt", String.valueOf(Math.round((due - off) * 100) / 100.0));
		return new Reply(200, String.format("已使用麦券抵扣%.2f元，本期还需还款%.2f元", off, due - off), map());
	}

	Reply readMessage(String mId) {
		Row message = first("message", "mId", mId);
		if (message == null) {
			return fail(500, "消息不存在");
		}
		message.put("isRead", "1");
		return ok(map());
	}

	/** A cash application is kept for a verified user; 300 while the profile is incomplete. */
	Reply cashApplication(Map<String, String> p) {
		Row user = first("user", "phone", p.get("username"));
		if (user == null) {
			return fail(500, "用户不存在");
		}
		if (!"100".equals(flags(user).get("Sum"))) {
			return fail(300, "请先完善个人信息");
		}
		Row application = new Row();
		application.putAll(p);
		table("cashApplication").add(application);
		return ok(map());
	}

	/** Test support: the cash applications kept for the user. */
	Reply cashApplications(String username) {
		return ok(select("cashApplication", "username", username));
	}

	/** Feedback with its title, content and pictures (kept by size). */
	Reply feedback(Map<String, String> p) {
		if (p.get("fbTitle") == null || p.get("fbTitle").isEmpty() || p.get("fbContent") == null) {
			return fail(500, "反馈内容不完整");
		}
		Row feedback = new Row();
		feedback.putAll(p);
		table("feedback").add(feedback);
		return new Reply(200, "感谢您的反馈", map());
	}

	Reply changePassword(String username, String oldPassword, String newPassword) {
		Row user = first("user", "phone", username);
		if (user == null || !user.str("password").equals(oldPassword)) {
			return fail(-555, "原密码错误");
		}
		user.put("password", newPassword);
		return new Reply(200, "密码修改成功，请重新登录", map());
	}

	/** A new password for the phone, with the code the stand-in sent to it. */
	Reply resetPassword(String phone, String code, String password) {
		Row user = first("user", "phone", phone);
		if (user == null) {
			return fail(404, "用户不存在");
		}
		if (code == null || !code.equals(codes.get(phone))) {
			return fail(-404, "验证码错误");
		}
		codes.remove(phone);
		user.put("password", password);
		return new Reply(200, "密码已重置，请重新登录", map());
	}

	/** The session user's messages: all of them, or with lastId the page of 10 after that message. */
	Reply messages(String lastId) {
		List<Row> all = select("message", "username", currentUser);
		if (lastId == null) {
			return ok(all);
		}
		int from = 0;
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).str("mId").equals(lastId)) {
				from = i + 1;
			}
		}
		return ok(new ArrayList<Row>(all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size()))));
	}

	/** How the carrier of the user's phone (by its first three digits) resets a service password. */
	Reply carrier(String username) {
		if (first("user", "phone", username) == null) {
			return fail(404, "用户不存在");
		}
		for (Row carrier : table("carrier")) {
			if (("," + carrier.str("prefixes") + ",").contains("," + username.substring(0, 3) + ",")) {
				return ok(map("website_status", !carrier.str("url").isEmpty(), "website_flag", carrier.str("flag"),
						"website_url", carrier.str("url")));
			}
		}
		return fail(404, "未知的运营商");
	}

	/**
	 * The carrier service, which can't be had: a token for the user's phone, then its service
	 * password (the user's servicePwd, 123456 when none is seeded), answered with 201 and an SMS
	 * code in the outbox.
	 */
	Reply carrierToken(String username) {
		Row user = first("user", "phone", username);
		if (user == null) {
			return fail(404, "用户不存在");
		}
		user.put("carrierToken", Long.toHexString(random.nextLong()));
		return ok(map("phone", username, "token", user.str("carrierToken")));
	}

	Reply carrierPassword(String username, String password, String token) {
		Row user = first("user", "phone", username);
		if (user == null || !user.str("carrierToken").equals(token)) {
			return fail(500, "授权已失效，请重试");
		}
		String servicePwd = user.str("servicePwd").isEmpty() ? "123456" : user.str("servicePwd");
		if (!servicePwd.equals(password)) {
			return fail(500, "服务密码错误");
		}
		codes.put(username, String.format("%06d", random.nextInt(1000000)));
		return new Reply(201, "验证码已发送", map());
	}

	Reply carrierSms(String username, String token) {
		Row user = first("user", "phone", username);
		if (user == null || !user.str("carrierToken").equals(token)) {
			return fail(500, "授权已失效，请重试");
		}
		codes.put(username, String.format("%06d", random.nextInt(1000000)));
		return new Reply(200, "验证码已发送", map());
	}

	/** The SMS code of the carrier step; right, the user's carrier data counts as authorised. */
	Reply carrierCode(String username, String code, String token) {
		Row user = first("user", "phone", username);
		if (user == null || !user.str("carrierToken").equals(token)) {
			return fail(500, "授权已失效，请重试");
		}
		if (code == null || !code.equals(codes.get(username))) {
			return fail(-404, "验证码错误");
		}
		codes.remove(username);
		user.put("carrierAuthorised", "1");
		return ok(map());
	}
}
