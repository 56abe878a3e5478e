// Stands in for the app's backend (a small working replacement): one handler per endpoint the app
// calls. Each reads the query (or form) keys its caller sends, works on the Store and answers in the
// shape of the app's response bean: ErrCode, ErrMsg, Response with the F_... field names.
package server;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Api {
    interface Handler {
        Object run(Map<String, String> q);
    }

    static class Fail extends RuntimeException {
        final int code;
        final Object response;

        Fail(int code, String msg, Object response) {
            super(msg);
            this.code = code;
            this.response = response;
        }
    }

    static final String LOGIN = "F_UserName F_HospitalID F_HospitalName F_DepartmentID F_DepartmentName F_TitleID F_TitleName"
            + " F_SubjectID F_SubjectIName F_BeGoodAt F_Resume F_Sex F_Phone F_HeadPortrait F_InvitationCode F_NickName keyID F_IsFaceAI";
    static final String BYPHONE = "F_Id F_UserName F_Secretkey F_HospitalID F_HospitalName F_DepartmentID F_DepartmentName F_TitleID"
            + " F_TitleName F_SubjectID F_SubjectIName F_BeGoodAt F_Resume F_Mailbox F_Birthday F_Phone F_QQ F_WeChat F_LoginNumber"
            + " F_PreviousVisitTime F_LastLogin F_HeadPortrait F_SortCode F_DeleteMark F_EnabledMark F_Description F_CreatorTime"
            + " F_CreatorUserId F_LastModifyTime F_LastModifyUserId F_DeleteTime F_DeleteUserId";
    static final String USERINFO = "F_UserName F_HeadPortrait F_Sex F_Phone F_HospitalName F_DepartmentName F_TitleName"
            + " F_EmploymentYears F_BeGoodAt F_Resume F_ImgWrapList F_ImgTitleList";
    static final String ORDER = "F_Id F_OrderNum F_PatientID F_UserName PortraitPhone F_HeadPortrait F_PayAmount F_ReservationState"
            + " StateName F_CreatorTime F_OrderType F_SortCode F_ReservationDate F_ReservationTime MessageID F_StartZXTime"
            + " F_ServiceTime F_ServiceName";
    static final String DETAIL = "F_Id F_UserName F_HeadPortrait F_PayAmount F_ReservationState StateName F_CreatorTime"
            + " F_ReservationDate F_ImgWrapList PortraitPhone VisitDuration VisitMode F_DiseaseDescription";
    static final String MAIL = "F_CreatorTime F_Id F_DoctorId F_PatientId F_DoctorPhone F_PatientPhone DoctorName DoctorHeadPortrait"
            + " PatientName PatientHeadPortrait F_ServiceTime F_StartZXTime F_OrderID Reservationdatetiem age sex";
    static final String SERVICE = "F_SId F_ServiceName F_ServicePrice F_IsServiceManage F_ConsultingMode F_SingleTimes";
    static final String RECORD = "F_PatientName F_Birthday F_IDNumber F_Sex F_PhoneNumber F_MaritalStatus F_EmergencyContact"
            + " F_ContactNumber F_ContactRelationship F_OperationName F_OperationDate F_TransfusionDate F_FamilyHistory"
            + " F_GeneticHistory F_MedicationHistory F_DrugAllergyHistory F_PastHistory";
    static final String POST = "F_Id F_TalkInfor F_TalkImages F_NumberOfReviews F_CollectionTimes F_CreatorTime F_UserName"
            + " F_HeadPortrait F_TitleName";
    static final String COMMENT = "F_Id F_TfId F_ParentID F_Comment F_UserType F_SortCode F_CreatorUserId F_CreatorTime F_UserName"
            + " F_HeadPortrait F_DepartmentName F_TitleName";
    static final Map<String, String> STATES = names("1 待支付 2 预约中 3 问诊中 4 已完成 5 已取消");
    static final Map<String, String> CASH_STATES = names("1 审核中 2 已打款 3 已驳回");
    static final Map<String, String> TXMODES = names("1 支付宝 2 微信 3 银行卡");

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;
    private final StubServer server;
    private final Random rnd = new Random();

    Api(Store store, StubServer server) {
        this.store = store;
        this.server = server;
        accounts();
        profile();
        orders();
        money();
        forum();
    }

    boolean has(String path) {
        return routes.containsKey(path);
    }

    Object call(String path, Map<String, String> q) {
        try {
            return routes.get(path).run(q);
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), f.response);
        }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> envelope(int code, String msg, Object response) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ErrCode", code);
        m.put("ErrMsg", msg);
        m.put("Response", response);
        return m;
    }

    static Map<String, Object> ok(String msg, Object response) {
        return envelope(0, msg, response);
    }

    static Fail fail(String msg) {
        return new Fail(1, msg, null);
    }

    static Map<String, String> names(String pairs) {
        Map<String, String> m = new LinkedHashMap<>();
        String[] a = pairs.split(" ");
        for (int i = 0; i < a.length; i += 2) {
            m.put(a[i], a[i + 1]);
        }
        return m;
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    /** A required key: missing or blank gives ErrCode 2. */
    static String req(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail(2, "缺少参数" + key, null);
        }
        return v.trim();
    }

    static String opt(Map<String, String> q, String key) {
        return q.getOrDefault(key, "").trim();
    }

    static long num(String v, long dflt) {
        try {
            return v.isEmpty() ? dflt : Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw fail("参数格式不正确: " + v);
        }
    }

    static Map<String, String> pick(Map<String, String> row, String fields) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String f : fields.split(" ")) {
            m.put(f, row.getOrDefault(f, ""));
        }
        return m;
    }

    static List<Map<String, String>> pickAll(List<Map<String, String>> rows, String fields) {
        return rows.stream().map(r -> pick(r, fields)).collect(Collectors.toList());
    }

    static long sort(Map<String, String> r) {
        return Long.parseLong(r.getOrDefault("F_SortCode", "0"));
    }

    static List<Map<String, String>> sorted(List<Map<String, String>> rows) {
        return rows.stream().sorted(Comparator.comparingLong(Api::sort)).collect(Collectors.toList());
    }

    static String str(Map<String, String> row, String key) {
        return row == null ? "" : row.getOrDefault(key, "");
    }

    static LocalDate day(String v) {
        try {
            return LocalDate.parse(v, Store.DAY);
        } catch (DateTimeParseException e) {
            throw fail("日期格式不正确: " + v);
        }
    }

    private void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private Map<String, String> row(String table, String id, String missing) {
        Map<String, String> r = store.find(table, "F_Id", id);
        if (r == null) {
            throw fail(missing);
        }
        return r;
    }

    private Map<String, String> doctor(String id) {
        return row("doctors", id, "医生不存在");
    }

    private Map<String, String> order(String id) {
        return row("orders", id, "订单不存在");
    }

    /** A doctor or a patient by id, or null. */
    private Map<String, String> user(String id) {
        Map<String, String> u = store.find("doctors", "F_Id", id);
        return u != null ? doctorView(u) : store.find("patients", "F_Id", id);
    }

    /** The order named by orderKey, which must belong to the doctor named by userKey. */
    private Map<String, String> mine(Map<String, String> q, String userKey, String orderKey) {
        Map<String, String> d = doctor(req(q, userKey));
        Map<String, String> o = order(req(q, orderKey));
        if (!d.get("F_Id").equals(o.get("F_DoctorID"))) {
            throw fail("无权操作该订单");
        }
        return o;
    }

    private Map<String, String> item(String enCode, String code) {
        for (Map<String, String> i : store.where("items", "F_EnCode", enCode)) {
            if (i.get("F_ItemCode").equals(code)) {
                return i;
            }
        }
        return null;
    }

    /** Doctor row plus the names of its hospital, department, title, subject and years. */
    private Map<String, String> doctorView(Map<String, String> d) {
        Map<String, String> v = new LinkedHashMap<>(d);
        v.put("keyID", d.get("F_Id"));
        Map<String, String> h = store.find("hospitals", "F_Id", d.get("F_HospitalID"));
        v.put("F_HospitalName", h == null ? str(d, "F_HospitalID") : h.get("F_HospitalName"));
        v.put("F_DepartmentName", str(store.find("departments", "F_Id", d.get("F_DepartmentID")), "F_DepartmentName"));
        v.put("F_TitleName", str(store.find("titles", "F_Id", d.get("F_TitleID")), "F_TitleName"));
        v.put("F_SubjectIName", str(store.find("subjects", "F_Id", d.get("F_SubjectID")), "F_SubjectName"));
        Map<String, String> y = item("Yscynx", str(d, "F_EmploymentYears"));
        v.put("F_EmploymentYears", y == null ? str(d, "F_EmploymentYears") : y.get("F_ItemName"));
        return v;
    }

    static String age(String birthday) {
        return birthday == null || birthday.length() < 10 ? ""
                : String.valueOf(Period.between(day(birthday.substring(0, 10)), LocalDate.now()).getYears());
    }

    /** Consultation kind asked for by GetDoctorMailList/V2 "type": 1 text/image chat (order type 3), 2 video/voice (1, 2), 3 phone (4). */
    static String kind(String orderType) {
        return orderType.equals("3") ? "1" : orderType.equals("4") ? "3" : "2";
    }

    /** Order row joined with its patient, doctor, service, state name and visit type name. */
    private Map<String, String> orderView(Map<String, String> o) {
        Map<String, String> v = new LinkedHashMap<>(o);
        Map<String, String> p = store.find("patients", "F_Id", o.get("F_PatientID"));
        Map<String, String> d = store.find("doctors", "F_Id", o.get("F_DoctorID"));
        v.put("F_UserName", str(p, "F_UserName"));
        v.put("PortraitPhone", str(p, "F_Phone"));
        v.put("F_HeadPortrait", str(p, "F_HeadPortrait"));
        v.put("F_PatientId", str(p, "F_Id"));
        v.put("F_PatientPhone", str(p, "F_Phone"));
        v.put("PatientName", str(p, "F_UserName"));
        v.put("PatientHeadPortrait", str(p, "F_HeadPortrait"));
        v.put("age", age(str(p, "F_Birthday")));
        v.put("sex", "0".equals(str(p, "F_Sex")) ? "男" : "女");
        v.put("F_DoctorId", str(d, "F_Id"));
        v.put("F_DoctorPhone", str(d, "F_Phone"));
        v.put("DoctorName", str(d, "F_UserName"));
        v.put("DoctorHeadPortrait", str(d, "F_HeadPortrait"));
        v.put("StateName", STATES.getOrDefault(o.get("F_ReservationState"), ""));
        v.put("MessageID", str(o, "F_MessageID"));
        String service = "";
        for (Map<String, String> sv : store.where("services", "F_DoctorID", o.get("F_DoctorID"))) {
            if (sv.get("F_ConsultingMode").equals(o.get("F_OrderType"))) {
                service = sv.get("F_ServiceName");
                break;
            }
        }
        v.put("F_ServiceName", service);
        v.put("VisitMode", service);
        v.put("VisitDuration", str(o, "F_ServiceTime") + "分钟");
        v.put("F_PatientMessage", str(o, "F_DiseaseDescription"));
        v.put("VisitTypeName", str(store.find("items", "F_Id", o.get("F_VisitType")), "F_ItemName"));
        v.put("F_OrderID", o.get("F_Id"));
        v.put("Reservationdatetiem", o.get("F_ReservationDate") + " " + o.get("F_ReservationTime").split("-")[0] + ":00");
        return v;
    }

    /** Sort-code paging: State "1" gives rows above the sortcode, otherwise rows below; newest first, at most count. */
    static List<Map<String, String>> cursor(List<Map<String, String>> rows, Map<String, String> q) {
        long cur = num(opt(q, "sortcode"), Long.MAX_VALUE);
        boolean newer = opt(q, "State").equals("1");
        return rows.stream().filter(r -> newer ? sort(r) > cur : sort(r) < cur)
                .sorted(Comparator.comparingLong(Api::sort).reversed()).limit(num(opt(q, "count"), 10)).collect(Collectors.toList());
    }

    /** Time paging by F_CreatorTime against endtime: State "1" gives newer rows, otherwise older; newest first. */
    static List<Map<String, String>> byTime(List<Map<String, String>> rows, Map<String, String> q) {
        String end = opt(q, "endtime");
        boolean newer = opt(q, "State").equals("1");
        Comparator<Map<String, String>> c = Comparator.comparing(r -> r.get("F_CreatorTime"));
        return rows.stream().filter(r -> end.isEmpty() || (newer ? r.get("F_CreatorTime").compareTo(end) > 0
                : r.get("F_CreatorTime").compareTo(end) < 0))
                .sorted(c.reversed()).limit(num(opt(q, "count"), 10)).collect(Collectors.toList());
    }

    /** An SMS code must have been sent to the phone; a "Code" key, when sent, must match it. */
    private void checkCode(String phone, Map<String, String> q) {
        String code = store.smsCodes.get(phone);
        if (code == null) {
            throw fail("请先获取短信验证码");
        }
        if (q.containsKey("Code") && !code.equals(q.get("Code"))) {
            throw fail("验证码错误");
        }
    }

    private Map<String, String> login(Map<String, String> d) {
        d.put("F_PreviousVisitTime", str(d, "F_LastLogin"));
        d.put("F_LastLogin", Store.now());
        d.put("F_LoginNumber", String.valueOf(num(str(d, "F_LoginNumber"), 0) + 1));
        return pick(doctorView(d), LOGIN);
    }

    private Map<String, String> binding(String openId, String type) {
        for (Map<String, String> b : store.where("bindings", "F_OpenID", openId)) {
            if (b.get("F_Type").equals(type)) {
                return b;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts, codes, app data

    private void accounts() {
        on("api/PublicData/GetSMSCode", q -> {
            String phone = req(q, "PhoneNumber");
            if (!phone.matches("1\\d{10}")) {
                throw fail("手机号格式不正确");
            }
            if (opt(q, "type").equals("2") && store.find("doctors", "F_Phone", phone) == null) {
                throw fail("该手机号未注册");
            }
            String code = String.format(Locale.ROOT, "%06d", rnd.nextInt(1000000));
            store.smsCodes.put(phone, code);
            store.outbox.add(phone + " " + code);
            System.out.println("[SMS outbox] " + phone + ": 您的验证码是" + code);
            return ok("验证码已发送", one("Causation", code));
        });
        on("api/DoctorInfor/GetDoctorRegister", q -> {
            String phone = req(q, "PhoneNumber");
            String pwd = req(q, "Password");
            if (!phone.matches("1\\d{10}")) {
                throw fail("手机号格式不正确");
            }
            if (store.find("doctors", "F_Phone", phone) != null) {
                throw fail("该手机号已注册");
            }
            checkCode(phone, q);
            Map<String, String> d = new LinkedHashMap<>();
            for (String f : ("F_UserName F_Sex F_Birthday F_Mailbox F_QQ F_WeChat F_HospitalID F_DepartmentID F_TitleID F_SubjectID"
                    + " F_EmploymentYears F_BeGoodAt F_Resume F_HeadPortrait F_NickName F_ImgWrapList F_ImgTitleList F_Description").split(" ")) {
                d.put(f, "");
            }
            String code;
            do {
                code = String.format(Locale.ROOT, "%06d", rnd.nextInt(1000000));
            } while (store.find("doctors", "F_InvitationCode", code) != null);
            d.put("F_Phone", phone);
            d.put("F_Password", pwd);
            d.put("F_InvitationCode", code);
            d.put("F_InvitedBy", opt(q, "InvitationCode"));
            d.put("F_IsFaceAI", "0");
            d.put("F_OnlineState", "2");
            d.put("F_LoginNumber", "0");
            d.put("F_EnabledMark", "1");
            d.put("F_DeleteMark", "0");
            store.insert("doctors", "D", d);
            for (Map<String, String> t : sorted(store.table("serviceTemplates"))) {
                Map<String, String> sv = pick(t, "F_ConsultingMode F_ServiceName F_ServicePrice F_SingleTimes");
                sv.put("F_SId", store.nextId("S"));
                sv.put("F_DoctorID", d.get("F_Id"));
                sv.put("F_IsServiceManage", "0");
                store.insert("services", "S", sv);
            }
            if (store.find("doctors", "F_InvitationCode", d.get("F_InvitedBy")) != null) {
                Map<String, String> inv = new LinkedHashMap<>();
                inv.put("F_InvitationCode", d.get("F_InvitedBy"));
                inv.put("F_ZCUserID", d.get("F_Id"));
                inv.put("F_UserName", phone);
                inv.put("F_UserType", "2");
                store.insert("invitations", "I", inv);
            }
            store.smsCodes.remove(phone);
            return ok("注册成功", one("keyID", d.get("F_Id")));
        });
        on("api/DoctorInfor/GetDoctorLogin", q -> {
            String phone = req(q, "PhoneNumber");
            String pwd = req(q, "Password");
            Map<String, String> d = store.find("doctors", "F_Phone", phone);
            if (d == null) {
                throw fail("该手机号未注册");
            }
            if (!pwd.equalsIgnoreCase(d.get("F_Password"))) {
                throw fail("密码错误");
            }
            return ok("登录成功", login(d));
        });
        on("api/DoctorInfor/GetDoctorLoginByWQ", q -> {
            Map<String, String> b = binding(req(q, "OpenID"), req(q, "type"));
            if (b == null) {
                throw fail("该账号尚未绑定手机号");
            }
            return ok("登录成功", login(doctor(b.get("F_DoctorID"))));
        });
        on("api/DoctorInfor/GetDoctorBindingMobile", q -> {
            String openId = req(q, "OpenID");
            String type = req(q, "type");
            String phone = req(q, "PhoneNumber");
            checkCode(phone, q);
            Map<String, String> d = store.find("doctors", "F_Phone", phone);
            if (d == null) {
                return ok("手机号未注册", null);
            }
            store.table("bindings").remove(binding(openId, type));
            Map<String, String> b = new LinkedHashMap<>();
            b.put("F_OpenID", openId);
            b.put("F_Type", type);
            b.put("F_DoctorID", d.get("F_Id"));
            store.insert("bindings", "B", b);
            if (str(d, "F_InvitedBy").isEmpty()) {
                d.put("F_InvitedBy", opt(q, "InvitationCode"));
            }
            store.smsCodes.remove(phone);
            return ok("绑定成功", login(d));
        });
        on("api/DoctorInfor/GetDoctorInforByPhone", q -> {
            Map<String, String> d = store.find("doctors", "F_Phone", req(q, "phonenumber"));
            if (d == null) {
                throw fail("该手机号未注册");
            }
            return ok("成功", pick(doctorView(d), BYPHONE));
        });
        on("api/DoctorInfor/GetUpdatDoctorPassword", q -> {
            Map<String, String> d = doctor(req(q, "keyID"));
            String pwd = req(q, "Password");
            checkCode(d.get("F_Phone"), q);
            d.put("F_Password", pwd);
            d.put("F_LastModifyTime", Store.now());
            store.smsCodes.remove(d.get("F_Phone"));
            return ok("密码修改成功", one("keyID", d.get("F_Id")));
        });
        on("api/DoctorInfor/GetUpdateOnlineState", q -> {
            Map<String, String> d = doctor(req(q, "keyID"));
            String state = req(q, "onlineState");
            if (!state.equals("1") && !state.equals("2")) {
                throw fail("在线状态不正确");
            }
            d.put("F_OnlineState", state);
            return ok(state.equals("1") ? "已上线" : "已下线", null);
        });
        on("api/PublicData/GetInsertUnicast", q -> {
            String uid = doctor(req(q, "UserId")).get("F_Id");
            store.table("unicasts").removeAll(store.where("unicasts", "F_UserId", uid));
            Map<String, String> u = new LinkedHashMap<>();
            u.put("F_UserId", uid);
            u.put("F_UID", opt(q, "UID"));
            u.put("F_ChannelId", opt(q, "ChannelId"));
            store.insert("unicasts", "U", u);
            return ok("保存成功", null);
        });
        on("api/PublicData/GetDeleteUnicastByUserId", q -> {
            store.table("unicasts").removeAll(store.where("unicasts", "F_UserId", req(q, "UserId")));
            return ok("删除成功", null);
        });
        on("api/PublicData/GetVersionNumber", q -> {
            Map<String, String> v = store.find("versions", "F_Platform", req(q, "Platform"));
            if (v == null) {
                throw fail("平台参数不正确");
            }
            return ok("成功", pick(v, "VersionNumber VersionSpecification ISBaidu ISTencent ISAli"));
        });
        on("api/PublicData/GetDocGuidedGraphV2", q -> {
            Map<String, String> g = store.find("guides", "F_Type", req(q, "type"));
            if (g == null) {
                throw fail("类型参数不正确");
            }
            Map<String, String> r = pick(g, "DoctorPic1 DoctorPic2");
            r.replaceAll((k, v) -> v.startsWith("http") ? v : server.baseUrl() + v);
            return ok("成功", r);
        });
        on("api/PublicData/GetAboutUsInfor", q -> ok("成功", one("Aboutus", store.settings.get("Aboutus"))));
        on("api/PublicData/GetCounsellingRoom", q -> {
            Map<String, String> c = store.find("counsellingRooms", "F_Type", req(q, "type"));
            if (c == null) {
                throw fail("类型参数不正确");
            }
            return ok("成功", pick(c, "DocCounsellingRoom"));
        });
        on("api/PublicData/GetItemsDetailList", q -> {
            List<Map<String, String>> rows = store.where("items", "F_EnCode", req(q, "enCode"));
            if (rows.isEmpty()) {
                throw fail("字典编码不存在");
            }
            return ok("成功", pickAll(sorted(rows), "F_Id F_ItemCode F_ItemName"));
        });
        on("api/PublicData/GetHospitalSynthesis", q -> {
            List<Object> r = new ArrayList<>();
            r.add(one("Hospital", pickAll(sorted(store.table("hospitals")), "F_Id F_HospitalName F_SortCode")));
            r.add(one("Department", pickAll(sorted(store.table("departments")), "F_Id F_DepartmentName F_SortCode")));
            r.add(one("SubjectDirection", pickAll(sorted(store.table("subjects")), "F_Id F_SubjectName F_SortCode")));
            r.add(one("TitleInfor", pickAll(sorted(store.table("titles")), "F_Id F_TitleName F_SortCode")));
            return ok("成功", r);
        });
        on("api/PublicData/UploadImg", q -> {
            String name = req(q, "saveName").replaceAll("[^A-Za-z0-9._-]", "");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(req(q, "Base64Str"));
            } catch (IllegalArgumentException e) {
                throw fail("图片数据无效");
            }
            if (bytes.length == 0) {
                throw fail("图片数据无效");
            }
            String path = "files/" + store.nextId("img") + "_" + opt(q, "type") + "_" + name;
            store.files.put(path, bytes);
            return ok("上传成功", one("ImgUrl", path));
        });
    }

    // ---------------------------------------------------------------- doctor profile and services

    private void update(String path, String key, String field, Predicate<String> valid) {
        on(path, q -> {
            Map<String, String> d = doctor(req(q, "keyID"));
            String v = req(q, key);
            if (valid != null && !valid.test(v)) {
                throw fail("参数" + key + "不正确");
            }
            d.put(field, v);
            d.put("F_LastModifyTime", Store.now());
            return ok("修改成功", one("keyID", d.get("F_Id")));
        });
    }

    private Object manage(Map<String, String> q, boolean check) {
        Map<String, String> sv = store.find("services", "F_SId", req(q, "keyID"));
        String type = req(q, "ServiceType");
        if (sv == null || !type.matches("[01]")) {
            String msg = sv == null ? "服务不存在" : "服务状态不正确";
            Map<String, String> r = names("Reason 1");
            r.put("Content", msg);
            throw new Fail(1, msg, check ? r : null);
        }
        if (check && type.equals("0")) {
            long n = store.where("orders", "F_DoctorID", sv.get("F_DoctorID")).stream()
                    .filter(o -> o.get("F_OrderType").equals(sv.get("F_ConsultingMode")) && o.get("F_ReservationState").matches("[23]")).count();
            if (n > 0) {
                String msg = "您还有" + n + "个未完成的" + sv.get("F_ServiceName") + "订单，确定关闭该服务吗？";
                Map<String, String> r = names("Reason 2");
                r.put("Content", msg);
                throw new Fail(1, msg, r);
            }
        }
        sv.put("F_IsServiceManage", type);
        return ok(type.equals("1") ? "服务已开启" : "服务已关闭", pick(sv, SERVICE));
    }

    private void profile() {
        on("api/DoctorInfor/GetDoctorInfor", q -> ok("成功", pick(doctorView(doctor(req(q, "keyID"))), USERINFO)));
        update("api/DoctorInfor/GetUpdateDoctorUserName", "UserName", "F_UserName", null);
        update("api/DoctorInfor/GetUpdateDoctorBeGoodAt", "BeGoodAt", "F_BeGoodAt", null);
        update("api/DoctorInfor/GetUpdateDoctorResume", "Resume", "F_Resume", null);
        update("api/DoctorInfor/GetUpdateDoctorSex", "Sex", "F_Sex", v -> v.matches("[01]"));
        update("api/DoctorInfor/GetUpdateDoctorHospital", "HospitalID", "F_HospitalID", null);
        update("api/DoctorInfor/GetUpdateDoctorDepartment", "DepartmentID", "F_DepartmentID", v -> store.find("departments", "F_Id", v) != null);
        update("api/DoctorInfor/GetUpdateDoctorTitle", "TitleID", "F_TitleID", v -> store.find("titles", "F_Id", v) != null);
        update("api/DoctorInfor/GetUpdateDoctorEmploymentYears", "EmploymentYears", "F_EmploymentYears", v -> item("Yscynx", v) != null);
        update("api/DoctorInfor/GetUpdatDoHeadPortrait", "HeadPortrait", "F_HeadPortrait", null);
        on("api/DoctorInfor/GetUpdateDoctorRInfor", q -> {
            Map<String, String> d = doctor(req(q, "keyID"));
            String name = req(q, "UserName");
            String hospital = req(q, "HospitalID");
            String dep = req(q, "DepartmentID");
            String title = req(q, "TitleID");
            String years = req(q, "EmploymentYears");
            if (store.find("departments", "F_Id", dep) == null || store.find("titles", "F_Id", title) == null || item("Yscynx", years) == null) {
                throw fail("科室、职称或从业年限不正确");
            }
            d.put("F_UserName", name);
            d.put("F_HospitalID", hospital);
            d.put("F_DepartmentID", dep);
            d.put("F_TitleID", title);
            d.put("F_SubjectID", opt(q, "SubjectID"));
            d.put("F_EmploymentYears", years);
            return ok("资料提交成功", null);
        });
        on("api/DoctorInfor/GetUpdateDoctorImgWra", q -> {
            Map<String, String> d = doctor(req(q, "keyID"));
            d.put("F_ImgWrapList", req(q, "ImgWrapList"));
            d.put("F_ImgTitleList", opt(q, "ImgTitleList"));
            return ok("保存成功", null);
        });
        on("api/DoctorInfor/GetUpdateDoctorCertificate", q -> {
            Map<String, String> d = doctor(req(q, "keyID"));
            d.put("F_CertificateList", req(q, "ImgWrapList"));
            d.put("F_CertificateTitleList", opt(q, "ImgTitleList"));
            d.put("F_IsFaceAI", "1");
            return ok("认证资料提交成功", null);
        });
        on("api/DoctorInfor/GetDoctorServiceInfor", q ->
                ok("成功", pickAll(sorted(store.where("services", "F_DoctorID", doctor(req(q, "keyID")).get("F_Id"))), SERVICE)));
        on("api/DoctorInfor/GetUpdateServiceManage", q -> manage(q, false));
        on("api/DoctorInfor/GetForceToUpdateServiceManage", q -> manage(q, false));
        on("api/DoctorInfor/GetUpdateServiceManage2", q -> manage(q, true));
        on("api/DoctorInfor/GetTimeInterval", q -> {
            String doc = doctor(req(q, "userid")).get("F_Id");
            LocalDate from = day(req(q, "startdate"));
            LocalDate to = day(req(q, "enddate"));
            if (to.isBefore(from) || from.plusDays(31).isBefore(to)) {
                throw fail("日期范围不正确");
            }
            List<Object> days = new ArrayList<>();
            for (LocalDate dd = from; !dd.isAfter(to); dd = dd.plusDays(1)) {
                String date = dd.format(Store.DAY);
                List<Object> times = new ArrayList<>();
                for (Map<String, String> t : sorted(store.table("timeTemplates"))) {
                    Map<String, Object> m = new LinkedHashMap<>(pick(t, "F_Id F_TLTimes"));
                    m.put("IsState", slot(doc, date, t.get("F_TLTimes")) != null ? 1 : 0);
                    m.put("IsReserveState", reserved(doc, date, t.get("F_TLTimes")) ? 1 : 0);
                    times.add(m);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Dateinfor", date);
                m.put("Dateday", "周" + "一二三四五六日".charAt(dd.getDayOfWeek().getValue() - 1));
                m.put("Datetimelist", times);
                days.add(m);
            }
            return ok("成功", days);
        });
        on("api/DoctorInfor/GetSetMakeAnAppointment", q -> {
            String doc = doctor(req(q, "userid")).get("F_Id");
            if (store.find("timeTemplates", "F_Id", req(q, "TLID")) == null) {
                throw fail("时间段不存在");
            }
            String[] dates = req(q, "dateLists").split("\\|");
            String[] times = opt(q, "timesList").isEmpty() ? new String[0] : opt(q, "timesList").split("\\|");
            for (int i = 0; i < dates.length; i++) {
                if (day(dates[i]).isBefore(LocalDate.now())) {
                    throw fail("不能设置今天以前的日期");
                }
                for (String t : i < times.length && !times[i].isEmpty() ? times[i].split(";") : new String[0]) {
                    if (store.find("timeTemplates", "F_TLTimes", t) == null) {
                        throw fail("时间段不正确: " + t);
                    }
                }
            }
            for (int i = 0; i < dates.length; i++) {
                String date = dates[i];
                store.table("slots").removeIf(r -> r.get("F_DoctorID").equals(doc) && r.get("F_Date").equals(date)
                        && !reserved(doc, date, r.get("F_TLTimes")));
                for (String t : i < times.length && !times[i].isEmpty() ? times[i].split(";") : new String[0]) {
                    if (slot(doc, date, t) == null) {
                        store.insert("slots", "T", names("F_DoctorID " + doc + " F_Date " + date + " F_TLTimes " + t));
                    }
                }
            }
            return ok("设置成功", null);
        });
    }

    private Map<String, String> slot(String doc, String date, String time) {
        for (Map<String, String> r : store.where("slots", "F_DoctorID", doc)) {
            if (r.get("F_Date").equals(date) && r.get("F_TLTimes").equals(time)) {
                return r;
            }
        }
        return null;
    }

    private boolean reserved(String doc, String date, String time) {
        return store.where("orders", "F_DoctorID", doc).stream().anyMatch(o -> o.get("F_ReservationDate").equals(date)
                && o.get("F_ReservationTime").equals(time) && o.get("F_ReservationState").matches("[123]"));
    }

    // ---------------------------------------------------------------- orders, consultations, patients

    private Object orderList(Map<String, String> q, String states, boolean byKind) {
        String doc = doctor(req(q, "userid")).get("F_Id");
        String name = opt(q, "patientName");
        String kind = byKind ? req(q, "type") : null;
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> o : store.where("orders", "F_DoctorID", doc)) {
            Map<String, String> v = orderView(o);
            if ((states == null || states.contains(o.get("F_ReservationState"))) && (kind == null || kind.equals(kind(o.get("F_OrderType"))))
                    && v.get("F_UserName").contains(name)) {
                rows.add(v);
            }
        }
        return ok("成功", pickAll(cursor(rows, q), ORDER));
    }

    private Map<String, String> byMessage(String id) {
        Map<String, String> o = store.find("orders", "F_MessageID", id);
        if (o == null) {
            throw fail("会话不存在");
        }
        return o;
    }

    private Object diagnose(Map<String, String> q, boolean finish) {
        Map<String, String> o = mine(q, "userid", "keyid");
        String text = req(q, "doctorDiagnosis");
        String type = req(q, "visitType");
        if (!"ZXType".equals(str(store.find("items", "F_Id", type), "F_EnCode"))) {
            throw fail("问诊类型不正确");
        }
        o.put("F_DoctorDiagnosis", text);
        o.put("F_VisitType", type);
        o.put("F_DiagnosisTime", Store.now());
        if (finish) {
            o.put("F_ReservationState", "4");
        }
        return ok(finish ? "问诊已完成" : "保存成功", null);
    }

    private void orders() {
        on("api/DoctorInfor/GetVisitOrderListByDoc", q -> orderList(q, null, false));
        on("api/DoctorInfor/GetVisitOrderListByDocv4", q -> orderList(q, "23", false));
        on("api/DoctorInfor/GetVisitOrderListByDocV2", q -> orderList(q, null, true));
        on("api/DoctorInfor/GetDoctorDiagnosis", q -> {
            List<Map<String, String>> r = new ArrayList<>();
            r.add(pick(orderView(order(req(q, "keyID"))), "F_DoctorDiagnosis VisitTypeName"));
            return ok("成功", r);
        });
        on("api/DoctorInfor/GetDocWriteDiagnosis", q -> diagnose(q, false));
        on("api/DoctorInfor/GetDocWriteDiagnosis2", q -> diagnose(q, true));
        on("api/DoctorInfor/GetOrderDetailedByDoc", q -> {
            List<Map<String, String>> r = new ArrayList<>();
            r.add(pick(orderView(mine(q, "userid", "fromid")), DETAIL));
            return ok("成功", r);
        });
        on("api/DoctorInfor/GetVisitOrderListByPatID", q -> {
            String pid = row("patients", req(q, "userid"), "患者不存在").get("F_Id");
            List<Map<String, String>> rows = store.where("orders", "F_PatientID", pid).stream().map(this::orderView)
                    .sorted(Comparator.comparing((Map<String, String> v) -> v.get("Reservationdatetiem")).reversed()).collect(Collectors.toList());
            return ok("成功", pickAll(rows, "F_Id F_OrderType F_ReservationDate F_ReservationTime F_PatientMessage F_DoctorDiagnosis F_VisitType"));
        });
        on("api/DoctorInfor/GetVisitListZXByDoc", q -> {
            String doc = doctor(req(q, "userid")).get("F_Id");
            String name = opt(q, "pusername");
            Map<String, Map<String, String>> byPatient = new LinkedHashMap<>();
            for (Map<String, String> o : store.where("orders", "F_DoctorID", doc)) {
                Map<String, String> p = store.find("patients", "F_Id", o.get("F_PatientID"));
                if (p == null || o.get("F_ReservationState").equals("5") || !p.get("F_UserName").contains(name)) {
                    continue;
                }
                Map<String, String> r = byPatient.computeIfAbsent(p.get("F_Id"), k -> new LinkedHashMap<>(p));
                r.put("ZXSUM", String.valueOf(num(str(r, "ZXSUM"), 0) + 1));
                if (o.get("F_ReservationDate").compareTo(str(r, "Zjzxsj")) > 0) {
                    r.put("Zjzxsj", o.get("F_ReservationDate"));
                }
            }
            List<Map<String, String>> rows = new ArrayList<>(byPatient.values());
            rows.sort(Comparator.comparing((Map<String, String> r) -> r.get("Zjzxsj")).reversed());
            return ok("成功", pickAll(rows, "F_Id F_UserName F_HeadPortrait Zjzxsj ZXSUM F_CreatorTime F_Phone"));
        });
        on("api/PatientInfor/GetPatientMedicalRecord2", q -> {
            Map<String, String> r = store.find("records", "F_PatientID", order(req(q, "orderID")).get("F_PatientID"));
            if (r == null) {
                throw fail("该患者暂无健康档案");
            }
            return ok("成功", pick(r, RECORD));
        });
        on("api/PatientInfor/GetPatientInforByPhone", q -> {
            Map<String, String> p = store.find("patients", "F_Phone", req(q, "phonenumber"));
            if (p == null) {
                throw fail("该手机号未注册");
            }
            Map<String, String> v = new LinkedHashMap<>(p);
            v.put("F_Age", age(p.get("F_Birthday")));
            return ok("成功", pick(v, "F_Id F_UserName F_HeadPortrait F_Sex F_Age F_Address F_LoginNumber"));
        });
        on("api/DoctorInfor/GetHomeDataByDoc2", q -> {
            String today = Store.today();
            long n = store.where("orders", "F_DoctorID", doctor(req(q, "UserId")).get("F_Id")).stream()
                    .filter(o -> o.get("F_ReservationState").equals("2") && o.get("F_ReservationDate").compareTo(today) >= 0).count();
            List<Object> r = new ArrayList<>();
            r.add(one("ConsultationSum", String.valueOf(n)));
            return ok("成功", r);
        });
        on("api/DoctorInfor/GetHasContactedAndUnfinished", q -> {
            long n = store.where("orders", "F_DoctorID", doctor(req(q, "UserId")).get("F_Id")).stream()
                    .filter(o -> o.get("F_OrderType").equals("4") && o.get("F_ReservationState").matches("[23]")
                            && (!str(o, "F_MiddleNumber").isEmpty() || str(o, "F_IsClick").equals("1"))).count();
            return ok("成功", one("ContactedAndUnfinished", (int) n));
        });
        on("api/DoctorInfor/GetCompositeQuantity", q -> {
            String doc = doctor(req(q, "userid")).get("F_Id");
            Map<String, Object> r = one("ZXnum", String.valueOf(store.where("orders", "F_DoctorID", doc).stream()
                    .filter(o -> !o.get("F_ReservationState").equals("5")).count()));
            r.put("GZnum", String.valueOf(store.where("follows", "F_DoctorID", doc).size()));
            return ok("成功", r);
        });
        on("api/DoctorInfor/GetUpdateReservationState", q -> {
            Map<String, String> o = mine(q, "userid", "fromid");
            String state = req(q, "reservationState");
            if (!STATES.containsKey(state)) {
                throw fail("预约状态不正确");
            }
            o.put("F_ReservationState", state);
            return ok("预约状态已改为" + STATES.get(state), null);
        });
        on("api/DoctorInfor/GetConsultationClick", q -> {
            Map<String, String> o = mine(q, "UserId", "OrderId");
            o.put("F_IsClick", "1");
            o.put("F_ClickTime", Store.now());
            return ok("成功", null);
        });
        on("api/InstantMessag/GetIsDoctorLaunch", q -> {
            boolean can = byMessage(req(q, "keyID")).get("F_ReservationState").matches("[23]");
            return ok(can ? "可以发起会话" : "该预约已结束或已取消，无法发起会话", one("Flag", String.valueOf(can)));
        });
        on("api/InstantMessag/GetUpdateStartZXTime", q -> {
            Map<String, String> o = byMessage(req(q, "keyID"));
            String start = req(q, "StartZXTime");
            try {
                LocalDateTime.parse(start, Store.TIME);
            } catch (DateTimeParseException e) {
                throw fail("时间格式不正确");
            }
            o.put("F_StartZXTime", start);
            if (o.get("F_ReservationState").equals("2")) {
                o.put("F_ReservationState", "3");
            }
            return ok("咨询已开始", null);
        });
        on("api/InstantMessag/GetTalkTimeRemaining", q -> {
            Map<String, String> o = order(req(q, "OrderID"));
            if (!o.get("F_DoctorID").equals(req(q, "DoctorID")) || !str(o, "F_MessageID").equals(req(q, "keyID"))) {
                throw fail("会话与订单不匹配");
            }
            long left = num(str(o, "F_ServiceTime"), 0);
            if (!o.get("F_ReservationState").matches("[123]")) {
                left = 0;
            } else if (!str(o, "F_StartZXTime").isEmpty()) {
                left -= Duration.between(LocalDateTime.parse(o.get("F_StartZXTime"), Store.TIME), LocalDateTime.now()).toMinutes();
            }
            return ok("成功", one("ServiceTime", String.valueOf(Math.max(0, left))));
        });
        on("api/MiddleNumber/GetAssignMiddleNumber", q -> {
            Map<String, String> o = order(req(q, "orderID"));
            if (!o.get("F_PatientID").equals(req(q, "patientID")) || !o.get("F_DoctorID").equals(req(q, "doctorID"))) {
                throw fail("订单信息不匹配");
            }
            if (!o.get("F_OrderType").equals("4") || !o.get("F_ReservationState").matches("[23]")) {
                throw fail("该订单不能拨打电话");
            }
            if (str(o, "F_MiddleNumber").isEmpty()) {
                o.put("F_MiddleNumber", "170" + String.format(Locale.ROOT, "%08d", rnd.nextInt(100000000)));
            }
            return ok("成功", one("MiddleNumber", o.get("F_MiddleNumber")));
        });
        on("api/InstantMessag/GetDoctorMailList", q -> {
            String doc = doctor(req(q, "userid")).get("F_Id");
            String kind = req(q, "type");
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> o : store.where("orders", "F_DoctorID", doc)) {
                if (kind(o.get("F_OrderType")).equals(kind) && !o.get("F_ReservationState").matches("[15]")) {
                    Map<String, String> v = orderView(o);
                    v.put("F_Id", v.get("MessageID"));
                    rows.add(v);
                }
            }
            rows.sort(Comparator.comparing((Map<String, String> v) -> v.get("Reservationdatetiem")).reversed());
            return ok("成功", pickAll(rows, MAIL));
        });
    }

    // ---------------------------------------------------------------- balance, bills, cash, points, invitations

    private double sum(List<Map<String, String>> rows, String field) {
        return rows.stream().mapToDouble(r -> Double.parseDouble(r.get(field))).sum();
    }

    private String balance(String doc) {
        List<Map<String, String>> cash = store.where("cashes", "F_DoctorID", doc);
        cash.removeIf(c -> c.get("F_State").equals("3"));
        return String.format(Locale.ROOT, "%.2f", sum(store.where("bills", "F_DoctorID", doc), "F_PayAmount") - sum(cash, "F_AmountOfMoney"));
    }

    private Object bills(Map<String, String> q, String kind) {
        String type = opt(q, "type");
        List<Map<String, String>> rows = store.where("bills", "F_DoctorID", doctor(req(q, "userid")).get("F_Id")).stream()
                .filter(b -> b.get("F_Kind").equals(kind) && (type.isEmpty() || type.equals(b.get("F_Type"))))
                .sorted(Comparator.comparing((Map<String, String> b) -> b.get("F_CreatorTime")).reversed()).collect(Collectors.toList());
        return ok("成功", pickAll(rows, "F_Id F_UserName F_ServiceName F_PayAmount F_CreatorTime"));
    }

    private Object invites(Map<String, String> q, String userType) {
        String code = req(q, "InvitationCode");
        if (store.find("doctors", "F_InvitationCode", code) == null) {
            throw fail("邀请码不存在");
        }
        List<Map<String, String>> all = new ArrayList<>();
        for (Map<String, String> i : store.where("invitations", "F_InvitationCode", code)) {
            if (i.get("F_UserType").equals(userType)) {
                Map<String, String> v = new LinkedHashMap<>(i);
                String name = str(user(i.get("F_ZCUserID")), "F_UserName");
                v.put("F_UserName", name.isEmpty() ? i.get("F_UserName") : name);
                all.add(v);
            }
        }
        List<Map<String, String>> rows = byTime(all, q);
        rows.forEach(r -> r.put("allsum", String.valueOf(all.size())));
        return ok("成功", pickAll(rows, "F_Id F_InvitationCode F_ZCUserID F_UserName F_CreatorTime F_UserType allsum"));
    }

    private void money() {
        on("api/DoctorInfor/GetBalanceByDoctor", q -> ok("成功", one("Balance", balance(doctor(req(q, "keyID")).get("F_Id")))));
        on("api/DoctorInfor/GetBillInforByDocID", q -> bills(q, "ZX"));
        on("api/DoctorInfor/GetJLBillInforByDocID", q -> bills(q, "JL"));
        on("api/DoctorInfor/GetCashApplicationByDoc", q -> {
            Map<String, String> d = doctor(req(q, "userid"));
            Map<String, String> c = new LinkedHashMap<>();
            c.put("F_DoctorID", d.get("F_Id"));
            c.put("F_AccountNumber", req(q, "accountNumber"));
            c.put("F_AccountUser", req(q, "accountUser"));
            c.put("F_RealName", req(q, "username"));
            c.put("F_TxMode", req(q, "txmode"));
            c.put("F_OpeningBank", c.get("F_TxMode").equals("3") ? req(q, "openingBank") : opt(q, "openingBank"));
            c.put("F_BankAddress", opt(q, "bankAddress"));
            c.put("F_PhoneNumber", opt(q, "phoneNumber"));
            if (!TXMODES.containsKey(c.get("F_TxMode"))) {
                throw fail("提现方式不正确");
            }
            double money;
            try {
                money = Double.parseDouble(req(q, "amountOfMoney"));
            } catch (NumberFormatException e) {
                throw fail("提现金额不正确");
            }
            if (money <= 0) {
                throw fail("提现金额不正确");
            }
            if (money > Double.parseDouble(balance(d.get("F_Id")))) {
                throw fail("提现金额不能大于可提现余额");
            }
            c.put("F_AmountOfMoney", String.format(Locale.ROOT, "%.2f", money));
            c.put("F_DoctorName", d.get("F_UserName"));
            c.put("F_State", "1");
            c.put("F_TXOrderNumber", "TX" + Store.now().replaceAll("\\D", "") + String.format(Locale.ROOT, "%04d", rnd.nextInt(10000)));
            store.insert("cashes", "C", c);
            return ok("提现申请已提交", null);
        });
        on("api/DoctorInfor/GetPresentationDetailsList", q -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> c : store.where("cashes", "F_DoctorID", doctor(req(q, "userid")).get("F_Id"))) {
                Map<String, String> v = new LinkedHashMap<>(c);
                v.put("ApplicationTime", c.get("F_CreatorTime"));
                v.put("StateName", CASH_STATES.get(c.get("F_State")));
                v.put("WithdrawalMethod", TXMODES.get(c.get("F_TxMode")));
                rows.add(v);
            }
            rows.sort(Comparator.comparing((Map<String, String> v) -> v.get("ApplicationTime")).reversed());
            return ok("成功", pickAll(rows, "F_Id F_TXOrderNumber F_DoctorName ApplicationTime StateName WithdrawalMethod F_AmountOfMoney"));
        });
        on("api/DoctorInfor/GetMyIntegralDetailsByDoc", q -> {
            List<Map<String, String>> all = store.where("integrals", "F_UserID", doctor(req(q, "userid")).get("F_Id"));
            String allsum = String.format(Locale.ROOT, "%.2f", sum(all, "F_IntegralNum"));
            List<Map<String, String>> rows = byTime(all, q).stream().map(LinkedHashMap::new).collect(Collectors.toList());
            rows.forEach(r -> r.put("allsum", allsum));
            return ok("成功", pickAll(rows, "allsum F_Id F_IntegralNum F_IntegralDescription F_UserID F_UserName F_CreatorTime F_UserType"));
        });
        on("api/DoctorInfor/GetInvitationInfoDoc", q -> invites(q, "1"));
        on("api/DoctorInfor/GetInvitationInfoDocByDoc", q -> invites(q, "2"));
    }

    // ---------------------------------------------------------------- forum: posts, comments, collections

    private Map<String, String> knownUser(String id) {
        Map<String, String> u = user(id);
        if (u == null) {
            throw fail("用户不存在");
        }
        return u;
    }

    private Map<String, String> postView(Map<String, String> t) {
        Map<String, String> v = new LinkedHashMap<>(t);
        Map<String, String> u = user(t.get("F_UserID"));
        v.put("F_UserName", str(u, "F_UserName"));
        v.put("F_HeadPortrait", str(u, "F_HeadPortrait"));
        v.put("F_TitleName", str(u, "F_TitleName"));
        v.put("F_NumberOfReviews", String.valueOf(store.where("comments", "F_TfId", t.get("F_Id")).size()));
        v.put("F_CollectionTimes", String.valueOf(store.where("collects", "F_TfId", t.get("F_Id")).size()));
        return v;
    }

    private Map<String, String> commentView(Map<String, String> c) {
        Map<String, String> v = new LinkedHashMap<>(c);
        Map<String, String> u = user(c.get("F_CreatorUserId"));
        for (String f : "F_UserName F_HeadPortrait F_DepartmentName F_TitleName".split(" ")) {
            v.put(f, str(u, f));
        }
        return v;
    }

    private List<Map<String, Object>> tree(List<Map<String, String>> all, String parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> c : sorted(all)) {
            if (c.get("F_ParentID").equals(parent)) {
                Map<String, Object> m = new LinkedHashMap<>(pick(commentView(c), COMMENT));
                m.put("ChildNodeList", tree(all, c.get("F_Id")));
                out.add(m);
            }
        }
        return out;
    }

    private void forum() {
        on("api/DynamicNews/GetPublishingDynamics", q -> {
            Map<String, String> u = knownUser(req(q, "UserID"));
            String text = req(q, "TalkInfor");
            if (text.length() > 140) {
                throw fail("内容不能超过140字");
            }
            Map<String, String> t = new LinkedHashMap<>();
            t.put("F_UserID", u.get("F_Id"));
            t.put("F_UType", opt(q, "UType"));
            t.put("F_TalkInfor", text);
            t.put("F_TalkImages", opt(q, "TalkImages"));
            store.insert("posts", "T", t);
            return ok("发布成功", null);
        });
        on("api/DynamicNews/GetDoDynamicsList", q -> {
            String uid = knownUser(req(q, "UserID")).get("F_Id");
            long count = num(opt(q, "count"), 10);
            long page = Math.max(1, num(opt(q, "sortcode"), 1));
            List<Map<String, String>> mine = store.where("posts", "F_UserID", uid);
            if (opt(q, "State").equals("2")) {
                Set<String> ids = store.where("collects", "F_UserID", uid).stream().map(c -> c.get("F_TfId")).collect(Collectors.toSet());
                mine = store.table("posts").stream().filter(t -> ids.contains(t.get("F_Id"))).collect(Collectors.toList());
            }
            List<Map<String, String>> rows = mine.stream().sorted(Comparator.comparingLong(Api::sort).reversed())
                    .skip((page - 1) * count).limit(count).map(this::postView).collect(Collectors.toList());
            return ok("成功", pickAll(rows, POST));
        });
        on("api/DynamicNews/GetCommentListByPa", q -> {
            knownUser(req(q, "userID"));
            String tid = row("posts", req(q, "talkInforID"), "帖子不存在").get("F_Id");
            return ok("成功", tree(store.where("comments", "F_TfId", tid), "0"));
        });
        on("api/DynamicNews/GetAddCommentInfor", q -> {
            Map<String, String> u = knownUser(req(q, "userID"));
            String tid = row("posts", req(q, "talkInforID"), "帖子不存在").get("F_Id");
            String text = req(q, "commentInfor");
            String parent = opt(q, "parentID").isEmpty() ? "0" : opt(q, "parentID");
            if (!parent.equals("0") && !tid.equals(str(store.find("comments", "F_Id", parent), "F_TfId"))) {
                throw fail("回复的评论不存在");
            }
            Map<String, String> c = new LinkedHashMap<>();
            c.put("F_TfId", tid);
            c.put("F_ParentID", parent);
            c.put("F_Comment", text);
            c.put("F_UserType", opt(q, "usertype"));
            c.put("F_CreatorUserId", u.get("F_Id"));
            store.insert("comments", "R", c);
            return ok("评论成功", null);
        });
        on("api/DynamicNews/GetTCollectionByTalk", q -> {
            String uid = knownUser(req(q, "userID")).get("F_Id");
            String tid = row("posts", req(q, "talkInforID"), "帖子不存在").get("F_Id");
            for (Map<String, String> c : store.where("collects", "F_UserID", uid)) {
                if (c.get("F_TfId").equals(tid)) {
                    store.table("collects").remove(c);
                    return ok("已取消收藏", null);
                }
            }
            store.insert("collects", "K", names("F_UserID " + uid + " F_TfId " + tid));
            return ok("收藏成功", null);
        });
        on("api/DoctorInfor/GetFollowMeByDoc", q -> {
            String doc = doctor(req(q, "userid")).get("F_Id");
            long count = num(opt(q, "count"), 10);
            long page = Math.max(1, num(opt(q, "sortcode"), 1));
            Set<String> posts = store.where("posts", "F_UserID", doc).stream().map(t -> t.get("F_Id")).collect(Collectors.toSet());
            List<Map<String, String>> rows = store.table("comments").stream()
                    .filter(c -> posts.contains(c.get("F_TfId")) && !c.get("F_CreatorUserId").equals(doc))
                    .sorted(Comparator.comparingLong(Api::sort).reversed()).skip((page - 1) * count).limit(count)
                    .map(this::commentView).collect(Collectors.toList());
            return ok("成功", pickAll(rows, "F_Id F_UserName F_HeadPortrait F_TitleName F_Comment F_CreatorTime F_TfId"));
        });
    }
}
