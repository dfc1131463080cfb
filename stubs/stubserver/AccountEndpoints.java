// Part of the stand-in broker server (see StubServer): the account endpoints of the app's
// FO_AM_API (login, logout, passwords and PIN, sessions, account and customer information).
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Reply.obj;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    private static final Random RANDOM = new Random();
    /** Pending forgot-password requests: assignedTransaction -> {customerId, code}. */
    private static final Map<String, String[]> forgotCodes = new java.util.HashMap<>();

    static void register(StubServer s) {
        s.on("FO_AM_Logon", AccountEndpoints::logon);
        s.on("FO_AM_Logout", AccountEndpoints::logout);
        s.on("FO_AM_Forgot_Password", AccountEndpoints::forgotPassword);
        s.on("FO_AM_Verify_ConfirmCode", AccountEndpoints::verifyConfirmCode);
        s.on("FO_AM_Forgot_Pin", AccountEndpoints::forgotPin);
        s.on("FO_AM_Change_Password", AccountEndpoints::changePassword);
        s.on("FO_AM_Change_Pin", AccountEndpoints::changePin);
        s.on("FO_AM_CP_ChangePasswordPin", AccountEndpoints::changePasswordPin);
        s.on("FO_AM_Change_Authenticate", AccountEndpoints::changeAuthenticate);
        s.on("FO_AM_Token_Synchronize", AccountEndpoints::tokenSynchronize);
        s.on("FO_AM_InitValidateAuthen", AccountEndpoints::initValidateAuthen);
        s.on("FO_AM_InitMatrixValidationCode", AccountEndpoints::initMatrixValidationCode);
        s.on("FO_AM_SetAgreement", AccountEndpoints::setAgreement);
        s.on("FO_AM_AI_GetLoginHistory", AccountEndpoints::loginHistory);
        s.on("FO_AM_LI_GetSessionInfo", AccountEndpoints::sessionInfo);
        s.on("FO_AM_KickOut", AccountEndpoints::kickOut);
        s.on("FO_AM_GetAccountInfo", AccountEndpoints::accountInfo);
        s.on("FO_AM_SwitchToAuthenticatedAccount", AccountEndpoints::switchAccount);
        s.on("FO_AM_SetDefaultAccount", AccountEndpoints::setDefaultAccount);
        s.on("FO_AM_AI_GetAllAccountNo", AccountEndpoints::allAccountNo);
        s.on("FO_AM_GetCustomerInfo", AccountEndpoints::customerInfo);
        s.on("FO_AM_Get_ContactInfo", AccountEndpoints::contactInfo);
        s.on("FO_AM_AI_GetPhones", AccountEndpoints::phones);
        s.on("FO_AM_CC_GetCC", AccountEndpoints::contactCenter);
        s.on("FO_AM_Get_DelegateInfo", AccountEndpoints::delegateInfo);
        s.on("FO_AM_Get_Bank_Account", AccountEndpoints::bankAccounts);
        s.on("FO_AM_GetInternalAccount", AccountEndpoints::internalAccounts);
        s.on("FO_AM_UpdateInternalAccount", AccountEndpoints::updateInternalAccount);
        s.on("FO_AM_CAI_New", AccountEndpoints::changeAccountInfo);
        s.on("FO_AM_CAI_ChangeAccountInfoHistory", AccountEndpoints::changeAccountInfoHistory);
        s.on("FO_AM_AI_GetEmailSmsInfo", AccountEndpoints::emailSmsInfo);
        s.on("FO_AM_AI_RegisterEmailInfo", AccountEndpoints::registerEmailInfo);
        s.on("FO_AM_AI_SendFeedBack", AccountEndpoints::sendFeedback);
        s.on("FO_AM_NS_GetNotifySetting", AccountEndpoints::getNotifySettings);
        s.on("FO_AM_NS_NewNotifySetting", AccountEndpoints::newNotifySetting);
        s.on("FO_AM_NS_UpdateNotifySetting", AccountEndpoints::updateNotifySetting);
        s.on("FO_AM_NS_DeleteNotifySetting", AccountEndpoints::deleteNotifySetting);
    }

    // ---- login and session ----

    private static Object logon(Req r) throws Fail {
        String userId = r.str("customerId");
        if (userId.isEmpty()) {
            userId = r.required("loginId", "User name");
        }
        r.required("password", "Password");
        Store.Customer c = r.store.customer(userId);
        if (c == null) {
            throw new Fail(Reply.UNKNOWN_USER, "The account " + userId + " does not exist.");
        }
        if (!c.passwordMatches(r.str("password"))) {
            throw new Fail(Reply.WRONG_PASSWORD, "The user name or password is not correct.");
        }
        Store.Session s = new Store.Session();
        s.id = Store.md5(c.customerId + System.nanoTime() + r.store.next()).substring(0, 24).toUpperCase();
        s.customerId = c.customerId;
        s.loginTime = Req.today() + " " + Req.nowTime();
        s.ip = r.str("ipAddress").isEmpty() ? "127.0.0.1" : r.str("ipAddress");
        s.userAgent = r.str("userAgent");
        s.macAddress = r.str("macAddress");
        s.deviceId = r.str("deviceID");
        s.channel = r.str("usingChannel").isEmpty() ? "M" : r.str("usingChannel");
        s.history = obj("authSessionId", s.id, "ipAddress", s.ip, "userAgent", s.userAgent,
                "channel", s.channel, "loginTime", Req.today() + Req.nowTime(), "logoutTime", null,
                "macAddress", s.macAddress);
        c.loginHistory.add(0, s.history);
        r.store.sessions.put(s.id, s);
        Store.Account def = r.store.account(c.defaultAccount);
        Map<String, Object> dto = obj("customerId", c.customerId, "partnerCode", "0", "sessionID", s.id,
                "customerName", c.customerName, "email", c.email, "defaultCustomerId", c.customerId,
                "oTP", "", "authStatus", String.valueOf(c.authType), "custodyCD", c.custodyCD,
                "accountNo", c.defaultAccount, "creditType", def == null ? "" : def.creditType);
        if (!c.agreed) {
            // The app asks the user to accept the terms, then calls FO_AM_SetAgreement and logs in again.
            r.store.sessions.remove(s.id);
            return Reply.error("315", "Please read and accept the terms of use.").with("result", dto);
        }
        if (c.mustChangePassword) {
            // The session stays: the app changes the password and PIN with it (FO_AM_CP_ChangePasswordPin).
            return Reply.error("34", "Please change your password and PIN.").with("result", dto);
        }
        return dto;
    }

    private static Object logout(Req r) {
        Store.Session s = r.store.sessions.remove(r.str("sessionId"));
        if (s != null && s.history != null) {
            s.history.put("logoutTime", Req.today() + Req.nowTime());
        }
        return "";
    }

    private static Object setAgreement(Req r) throws Fail {
        Store.Customer c = r.store.customer(r.str("customerId"));
        if (c == null) {
            c = r.customer();
        }
        c.agreed = true;
        return "";
    }

    private static Object loginHistory(Req r) throws Fail {
        Store.Customer c = r.customer();
        String from = r.date("fromDate", "00000000");
        String to = r.date("toDate", "99999999");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> h : c.loginHistory) {
            String day = String.valueOf(h.get("loginTime")).substring(0, 8);
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                list.add(h);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    private static Object sessionInfo(Req r) throws Fail {
        Store.Session me = r.session();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Session s : r.store.sessions.values()) {
            if (s.customerId.equals(me.customerId)) {
                list.add(obj("sessionId", s.id, "macAddress", s.macAddress, "deviceId", s.deviceId,
                        "loginTime", s.loginTime, "canKickout", s == me ? 0 : 1, "ip", s.ip,
                        "userAgent", s.userAgent, "customerId", s.customerId, "lat", "", "lng", "",
                        "address", ""));
            }
        }
        return list;
    }

    /** The app sends the session to end as sessionId, its owner as userId. */
    private static Object kickOut(Req r) throws Fail {
        String id = r.required("sessionId", "Session");
        Store.Session s = r.store.sessions.get(id);
        String owner = r.str("userId").isEmpty() ? r.str("customerId") : r.str("userId");
        if (s == null || !s.customerId.equalsIgnoreCase(owner)) {
            throw Fail.msg("The session has already ended.");
        }
        r.store.sessions.remove(id);
        if (s.history != null) {
            s.history.put("logoutTime", Req.today() + Req.nowTime());
        }
        return obj();
    }

    // ---- password, PIN, authentication ----

    private static Object forgotPassword(Req r) throws Fail {
        if (r.str("identityValue").isEmpty() && r.str("cMND").isEmpty()) {
            // Logged-in form: a token code confirms, and a new password is sent to the user.
            Store.Customer c = r.store.customer(r.required("customerId", "User name"));
            if (c == null) {
                throw new Fail(Reply.UNKNOWN_USER, "The account does not exist.");
            }
            checkToken(c, r.str("tokenCode"));
            String pw = String.format("%06d", RANDOM.nextInt(1000000));
            c.passwordHash = Store.md5(pw);
            c.modifiedDatePassword = Req.today();
            System.out.println("[stub] new password for " + c.customerId + " (sent by SMS): " + pw);
            return "";
        }
        Store.Customer c = r.store.customer(r.required("customerId", "User name"));
        if (c == null) {
            throw new Fail(Reply.UNKNOWN_USER, "The account does not exist.");
        }
        String id = r.str("identityValue").isEmpty() ? r.str("cMND") : r.str("identityValue");
        // otpType 6: the e-mail, 5: the phone; without one, the ID card number.
        String known = "6".equals(r.str("otpType")) ? c.email : "5".equals(r.str("otpType")) ? c.phone : c.cardID;
        if (!id.trim().equalsIgnoreCase(known)) {
            return Reply.ok(obj("partnerCode", "1"))
                    .with("messageObject", Reply.lang("The e-mail, phone or ID card number does not match the account."));
        }
        String tx = "FP" + r.store.next();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        forgotCodes.put(tx, new String[]{c.customerId, code});
        String by = "6".equals(r.str("otpType")) ? "e-mail to " + c.email : "SMS to " + c.phone;
        System.out.println("[stub] confirmation code for " + c.customerId + " (" + by + "): " + code);
        return obj("retCode", "0", "partnerCode", "0", "assignedTransaction", tx, "email", c.email);
    }

    private static Object verifyConfirmCode(Req r) throws Fail {
        String[] pending = forgotCodes.get(r.required("contractNo", "Transaction"));
        String code = r.required("confirmCode", "Confirmation code");
        if (pending == null || !pending[0].equalsIgnoreCase(r.str("customerId"))) {
            throw new Fail(Reply.UNKNOWN_USER, "The request has expired. Please ask for a new code.");
        }
        if (!pending[1].equals(code)) {
            throw new Fail(Reply.WRONG_CODE, "The confirmation code is not correct.");
        }
        Store.Customer c = r.store.customer(pending[0]);
        c.passwordHash = Store.hashOf(r.required("newPassword", "New password"));
        c.modifiedDatePassword = Req.today();
        if (!r.str("newPin").isEmpty()) {
            c.pinHash = Store.hashOf(r.str("newPin"));
            c.modifiedDatePin = Req.today();
        }
        forgotCodes.remove(r.str("contractNo"));
        return "";
    }

    private static Object forgotPin(Req r) throws Fail {
        Store.Customer c = r.customer();
        checkToken(c, r.str("tokenCode"));
        String pin = String.format("%06d", RANDOM.nextInt(1000000));
        c.pinHash = Store.md5(pin);
        c.modifiedDatePin = Req.today();
        System.out.println("[stub] new PIN for " + c.customerId + " (sent by SMS): " + pin);
        return "";
    }

    private static Object changePassword(Req r) throws Fail {
        Store.Customer c = r.customer();
        if (!c.passwordMatches(r.required("oldPassword", "Old password"))) {
            throw new Fail(Reply.WRONG_PASSWORD, "The old password is not correct.");
        }
        checkToken(c, r.str("tokencode"));
        c.passwordHash = Store.hashOf(r.required("newPassword", "New password"));
        c.modifiedDatePassword = Req.today();
        return Reply.ok(obj("partnerCode", "0")).with("partnerCode", "0");
    }

    private static Object changePin(Req r) throws Fail {
        Store.Customer c = r.customer();
        if (!c.pinMatches(r.required("oldPin", "Old PIN"))) {
            throw new Fail(Reply.WRONG_CODE, "The old PIN is not correct.");
        }
        checkToken(c, r.str("tokenCode"));
        c.pinHash = Store.hashOf(r.required("newPin", "New PIN"));
        c.modifiedDatePin = Req.today();
        return Reply.ok(obj("partnerCode", "0")).with("partnerCode", "0");
    }

    private static Object changePasswordPin(Req r) throws Fail {
        Store.Customer c = r.customer();
        if (!c.passwordMatches(r.required("oldPassword", "Old password"))) {
            throw new Fail(Reply.WRONG_PASSWORD, "The old password is not correct.");
        }
        if (!c.pinMatches(r.required("oldPin", "Old PIN"))) {
            throw new Fail(Reply.WRONG_CODE, "The old PIN is not correct.");
        }
        c.passwordHash = Store.hashOf(r.required("newPassword", "New password"));
        c.pinHash = Store.hashOf(r.required("newPin", "New PIN"));
        c.modifiedDatePassword = Req.today();
        c.modifiedDatePin = Req.today();
        c.mustChangePassword = false;
        return obj("partnerCode", "0");
    }

    private static Object changeAuthenticate(Req r) throws Fail {
        Store.Customer c = r.customer();
        if (r.str("pin").isEmpty() && c.authType != 0) {
            // Back to the PIN (the form of a token or matrix user sends no PIN): the current code confirms it
            checkToken(c, r.required("tokenCode", "Code"));
            c.authType = 0;
            return "";
        }
        r.checkPin("pin");
        int type = (int) r.num("type", 0);
        if (type != 0) {
            checkToken(c, r.str("tokenCode"));
            c.tokenSerial = r.str("serialNumber");
        }
        c.authType = type;
        return "";
    }

    private static Object tokenSynchronize(Req r) throws Fail {
        r.customer();
        r.required("token1", "Token code 1");
        r.required("token2", "Token code 2");
        return "";
    }

    private static Object initValidateAuthen(Req r) throws Fail {
        if (r.customer().agentType != 1) {
            r.account();
        }
        return obj("authenTransactionId", "AT" + r.store.next());
    }

    private static Object initMatrixValidationCode(Req r) throws Fail {
        r.customer();
        return "" + (char) ('A' + RANDOM.nextInt(8)) + (1 + RANDOM.nextInt(8));
    }

    /** Token and OTP codes: the demo token shows a fixed code, the customer's PIN. */
    private static void checkToken(Store.Customer c, String tokenCode) throws Fail {
        if (c.authType != 0 && !c.pinMatches(tokenCode)) {
            throw new Fail(Reply.WRONG_CODE, "The token code is not correct.");
        }
    }

    // ---- accounts and customer ----

    static Map<String, Object> accountEntry(Store store, Store.Customer c, Store.Account a, int index, int total) {
        List<Map<String, Object>> perms = new ArrayList<>();
        perms.add(obj("accountNo", a.accountNo, "channel", "M", "permission", 1));
        return obj("accountNo", a.accountNo, "customerId", c.customerId, "isDefault",
                a.accountNo.equals(c.defaultAccount) ? 1 : 0, "selectedIndex", index,
                "accountType", a.accountType, "customerName", c.customerName, "customerNo", c.customerNo,
                "creditType", a.creditType, "isDelegate", 0, "rowIndex", index + 1, "totalRow", total,
                "aUTOADV", 0, "permissions", perms, "oTPProfiles", new ArrayList<>());
    }

    private static List<Map<String, Object>> accountEntries(Req r, Store.Customer c, String only) {
        List<Store.Account> own = r.store.accountsOf(c.customerId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < own.size(); i++) {
            if (only.isEmpty() || own.get(i).accountNo.equals(only)) {
                list.add(accountEntry(r.store, c, own.get(i), i, own.size()));
            }
        }
        return list;
    }

    private static Object accountInfo(Req r) throws Fail {
        Store.Customer c = r.customer();
        String only = r.str("accountNo");
        if (!only.isEmpty()) {
            r.account();
        }
        List<Map<String, Object>> list = accountEntries(r, c, only);
        if (c.agentType == 1) { // a broker has no account: one entry carries its OTP profiles
            Store.Account none = new Store.Account();
            none.accountNo = "";
            list.add(accountEntry(r.store, c, none, 0, 1));
        }
        return obj("isNext", 0, "isSuccess", true, "rowCount", list.size(), "retCode", "0", "result", list);
    }

    private static Object switchAccount(Req r) throws Fail {
        r.account("targetAccountNo");
        return accountEntries(r, r.customer(), "");
    }

    private static Object setDefaultAccount(Req r) throws Fail {
        Store.Account a = r.account();
        r.customer().defaultAccount = a.accountNo;
        return a.accountNo;
    }

    private static Object allAccountNo(Req r) throws Fail {
        Store.Customer c = r.customer();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Account a : r.store.accountsOf(c.customerId)) {
            list.add(obj("accountNo", a.accountNo, "brokerID", c.brokerID, "brokerName", c.brokerName,
                    "customerName", c.customerName, "feeType", a.accountType == 2 ? "Margin" : "Normal",
                    "registerDate", c.openingDate, "expiredDate", "", "cardIssue", c.cardIssue,
                    "openingAccountDate", c.openingDate, "custodyCD", c.custodyCD));
        }
        return list;
    }

    private static Object customerInfo(Req r) throws Fail {
        Store.Customer c = r.customer();
        Store.Account a = c.agentType == 1 ? new Store.Account() : r.account(); // a broker has no account of its own
        Map<String, Object> bank = a.banks.isEmpty() ? obj() : a.banks.get(0);
        return obj("customerID", c.customerId, "authType", c.authType, "cellPhone", c.phone,
                "userName", c.customerId, "orderSMS", "Y", "tradeonline", "Y", "sellLimit", "", "buyLimit", "",
                "groupId", "", "customerNo", c.customerNo, "customerName", c.customerName,
                "paymentType", "", "customerGroup", "", "autotrf", c.autoTransfer, "userID", c.customerId,
                "sex", c.sex, "email", c.email, "address", c.address, "isActived", 1, "isAgent", 0,
                "mktName", c.brokerName, "mktID", c.brokerID, "bankAcctNo", bank.get("bankAccount"),
                "bankName", bank.get("bankName"), "branchName", bank.get("branchName"), "branchCode", "",
                "cardIssue", c.cardIssue, "cardID", c.cardID, "phone", c.telephone, "appCreditLine",
                String.valueOf((long) a.creditLimit), "agentType", c.agentType, "agentId", "", "agentName", "",
                "isReset", "N", "tradetelephone", c.phone == null || c.phone.isEmpty() ? "N" : "Y", "nationality", c.nationality,
                "occupation", c.occupation, "birthday", c.birthday, "contactEmail", c.email,
                "placeIssue", c.placeIssue, "contactPhone", c.phone, "taxCode", c.taxCode,
                "totalPoint", 0, "pcFlag", "", "commission", 0.0015, "mrcrlimitmax", a.creditLimit,
                "alternateAcct", "", "modifiedDatePassword", c.modifiedDatePassword,
                "modifiedDatePin", c.modifiedDatePin, "tokenID", c.tokenSerial);
    }

    private static Object contactInfo(Req r) throws Fail {
        Store.Customer c = r.customer();
        Store.Account a = r.account();
        return obj("contactPhone", c.phone, "contactEmail", c.email, "defaultAcc", c.defaultAccount,
                "contactSMS", c.phone, "isDefault", a.accountNo.equals(c.defaultAccount) ? 1 : 0);
    }

    private static Object phones(Req r) throws Fail {
        return r.customer().phones;
    }

    private static Object contactCenter(Req r) throws Fail {
        Store.Customer c = r.customer();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> cc : r.store.contactCenter) {
            if (c.customerId.equals(cc.get("cccustomerId"))) {
                list.add(cc);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    private static Object delegateInfo(Req r) throws Fail {
        Store.Account a = r.account();
        Store.Customer c = r.customer();
        if (c.delegate == null) {
            throw Fail.msg("The account " + a.accountNo + " has no authorized person.");
        }
        Map<String, Object> d = obj();
        d.putAll(c.delegate);
        d.put("accountNo", a.accountNo);
        return d;
    }

    private static Object bankAccounts(Req r) throws Fail {
        return r.account().banks;
    }

    private static Object internalAccounts(Req r) throws Fail {
        return r.account().internals;
    }

    /** Type 1 adds the internal account (another customer's account at the broker), other types remove it. */
    private static Object updateInternalAccount(Req r) throws Fail {
        Store.Account a = r.account("Accountno");
        String target = r.required("InternalACcount", "Internal account");
        Iterator<Map<String, Object>> it = a.internals.iterator();
        Map<String, Object> found = null;
        while (it.hasNext()) {
            Map<String, Object> m = it.next();
            if (target.equals(m.get("accountNo"))) {
                found = m;
            }
        }
        if (r.num("Type", 1) == 1) {
            Store.Account t = r.store.account(target);
            if (t == null || t == a) {
                throw Fail.msg("Account " + target + " does not exist.");
            }
            if (found != null) {
                throw Fail.msg("Account " + target + " is already registered.");
            }
            Store.Customer owner = r.store.customer(t.customerId);
            a.internals.add(obj("accountNo", t.accountNo, "internalCustomerId", owner.customerId,
                    "accountTypeName", t.accountType == 2 ? "Margin" : "Normal", "customerName", owner.customerName,
                    "customerId", a.customerId, "customerNo", owner.customerNo, "isNext", false,
                    "rowCount", a.internals.size() + 1, "rowNumber", a.internals.size() + 1, "cardId", owner.cardID,
                    "address", owner.address, "internalStatus", 1, "createdDate", Req.today(), "modifiedDate", Req.today()));
        } else {
            if (found == null) {
                throw Fail.msg("Account " + target + " is not registered.");
            }
            a.internals.remove(found);
        }
        return "";
    }

    /** The change types in words, as the history lists them (modifyType). */
    private static final Map<Integer, String> CHANGE_TYPES = Map.of(0, "Contact information", 1, "Address", 4, "E-mail",
            9, "Mobile phone", 10, "Birthday", 12, "Auto transfer");

    /** Type: 0 contact info (telephone, address, e-mail; no PIN), 1 address, 4 e-mail, 9 mobile phone, 10 birthday, 12 auto transfer, other telephone. */
    private static Object changeAccountInfo(Req r) throws Fail {
        Store.Customer c = r.customer();
        int type = (int) r.num("type", 0);
        if (type != 0) {
            r.checkPin("pinToken");
        }
        String content = r.str("content");
        String old;
        switch (type) {
            case 0: // the contact screen's update (AccountManager.updateInforAccount): no PIN; its address comes as companyAddress
                old = c.telephone + " / " + c.address + " / " + c.email;
                c.telephone = r.str("phone");
                c.address = r.required("companyAddress", "Address");
                c.email = r.required("email", "E-mail");
                c.companyPhones = r.str("companyPhones");
                content = c.telephone + " / " + c.address + " / " + c.email;
                record(c, type, old, content);
                return r.body;
            case 1:
                old = c.address;
                c.address = r.required("content", "Address");
                break;
            case 4:
                old = c.email;
                c.email = r.required("content", "E-mail");
                break;
            case 9:
                old = c.phone;
                c.phone = r.required("content", "Mobile phone");
                break;
            case 10:
                old = c.birthday;
                c.birthday = r.required("content", "Birthday");
                break;
            case 12:
                old = c.autoTransfer;
                c.autoTransfer = r.required("content", "Auto transfer");
                break;
            default:
                old = c.telephone;
                c.telephone = r.required("content", "Telephone");
        }
        record(c, type, old, content);
        return "";
    }

    private static void record(Store.Customer c, int type, String old, String now) {
        c.changeHistory.add(0, obj("modifyDate", Req.today() + Req.nowTime(), "modifyType", CHANGE_TYPES.getOrDefault(type, "Telephone"),
                "oldContent", old, "newContent", now));
    }

    private static Object changeAccountInfoHistory(Req r) throws Fail {
        Store.Customer c = r.customer();
        String from = r.date("fromDate", "00000000");
        String to = r.date("toDate", "99999999");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> h : c.changeHistory) {
            String day = String.valueOf(h.get("modifyDate")).substring(0, 8);
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                Map<String, Object> row = obj();
                row.putAll(h);
                row.put("modifyDate", day);   // the app shows the day, as yyyyMMdd
                list.add(row);
            }
        }
        return Reply.ok(r.page(list, "pageIndex", "pageSize")).with("rowCount", list.size());
    }

    private static Object emailSmsInfo(Req r) throws Fail {
        return r.customer().emailSms;
    }

    /** register: "Y" or "1" subscribes to the service code, anything else unsubscribes. */
    private static Object registerEmailInfo(Req r) throws Fail {
        Store.Customer c = r.customer();
        String code = r.required("code", "Service");
        String reg = r.str("register");
        boolean on = "Y".equalsIgnoreCase(reg) || "1".equals(reg) || "true".equalsIgnoreCase(reg);
        for (Map<String, Object> m : c.emailSms) {
            if (code.equals(m.get("cODE"))) {
                if ("N".equals(m.get("aLLOWCHANGE"))) {
                    throw Fail.msg("This service can't be changed.");
                }
                m.put("rEGISTERED", on ? "Y" : "N");
                return obj();
            }
        }
        throw Fail.msg("Unknown service " + code + ".");
    }

    private static Object sendFeedback(Req r) throws Fail {
        Store.Customer c = r.customer();
        c.feedback.add(obj("title", r.required("title", "Title"), "content", r.required("content", "Content"),
                "email", r.str("email"), "phone", r.str("phone"), "date", Req.today()));
        return obj();
    }

    // ---- notification settings ----

    private static Object getNotifySettings(Req r) throws Fail {
        Store.Customer c = r.customer();
        String acc = r.str("accountNo");
        String action = r.str("notifyAction");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : c.notifySettings) {
            if ((acc.isEmpty() || acc.equals(m.get("accountNo")))
                    && (action.isEmpty() || action.equals("-1") || action.equals(m.get("notifyAction")))) {
                list.add(m);
            }
        }
        return Reply.ok(r.page(list, "pageNumber", "pageSize")).with("rowCount", list.size());
    }

    private static Object newNotifySetting(Req r) throws Fail {
        Store.Customer c = r.customer();
        Store.Account a = r.account();
        String action = r.required("notifyAction", "Notification");
        for (Map<String, Object> m : c.notifySettings) {
            if (a.accountNo.equals(m.get("accountNo")) && action.equals(m.get("notifyAction"))) {
                throw new Fail("691", "This notification is already set."); // the app shows ECS691
            }
        }
        c.notifySettings.add(obj("id", r.store.next(), "accountNo", a.accountNo, "customerId", c.customerId,
                "notifyType", r.num("notifyType", 0), "ccToOwner", r.num("ccToOwner", 0),
                "getNotifyAction", r.num("notifyAction", 0), "notifyAction", action));
        return null;
    }

    private static Map<String, Object> notifySetting(Req r) throws Fail {
        Store.Customer c = r.customer();
        long id = r.num("id", -1);
        for (Map<String, Object> m : c.notifySettings) {
            if (((Number) m.get("id")).longValue() == id) {
                return m;
            }
        }
        throw Fail.msg("The notification setting does not exist.");
    }

    private static Object updateNotifySetting(Req r) throws Fail {
        Map<String, Object> m = notifySetting(r);
        m.put("notifyType", r.num("notifyType", 0));
        m.put("ccToOwner", r.num("ccToOwner", 0));
        if (!r.str("notifyAction").isEmpty()) {
            m.put("notifyAction", r.str("notifyAction"));
            m.put("getNotifyAction", r.num("notifyAction", 0));
        }
        return null;
    }

    private static Object deleteNotifySetting(Req r) throws Fail {
        r.customer().notifySettings.remove(notifySetting(r));
        return null;
    }
}
