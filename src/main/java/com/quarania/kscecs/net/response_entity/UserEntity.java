/*
 * Carries one user's account record as plain strings: identifiers, profile details, VIP status and
 * dates, organization, expert and binding data, counters and a token. Every field has a matching
 * getter and setter that read or store the value unchanged, with no validation, parsing or
 * defaults, so an unset field stays null. The class keeps no rules between fields, such as between
 * the two VIP markers or the several expert-like identifiers, so callers decide which one to
 * trust. It defines no equals or hashCode, so two instances holding the same data are still
 * unequal objects.
 */
package com.quarania.kscecs.net.response_entity;

public class UserEntity {
    /**
     * userId, uid and releaseId are separate fields; nothing here keeps them in step, so setting
     * one leaves the others as they were.
     */
    private String userId;
    private String userName;
    private String realName;
    private String sex;
    /**
     * isVip and vipFlag are independent strings whose allowed values are not checked here, so
     * compare them as text rather than assuming a boolean form.
     */
    private String isVip;
    private String nickName;
    private String vipFlag;
    /**
     * The VIP start and due times stay raw strings in whatever format they were supplied; any date
     * arithmetic needs the caller to parse them first.
     */
    private String vipStartTime;
    private String vipDueTime;
    /**
     * expertId, experId and specialistId are three distinct fields, each with its own accessors,
     * and none is derived from another.
     */
    private String expertId;
    private String invitationCode;
    private String uid;
    private String organizationId;
    private String organizationName;
    private String organizationAuthority;
    private String userHead;
    private String askNum;// 用户的提问数量
    private String replyNum;// 用户的回答数量
    private String releaseId;
    private String userPhone;
    private String email;
    private String experId;
    private String userState;
    /**
     * Stored as given; this class neither checks nor expires the token.
     */
    private String token;


    /**
     * The count comes back as text, so a caller doing arithmetic must parse it and handle null or
     * non-numeric values itself.
     */
    public String getAskNum() {
        return askNum;
    }

    public void setAskNum(String askNum) {
        this.askNum = askNum;
    }

    public String getBindAuthority() {
        return bindAuthority;
    }

    public void setBindAuthority(String bindAuthority) {
        this.bindAuthority = bindAuthority;
    }

    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    public String getBindEnd() {
        return bindEnd;
    }

    public void setBindEnd(String bindEnd) {
        this.bindEnd = bindEnd;
    }

    public String getBindName() {
        return bindName;
    }

    public void setBindName(String bindName) {
        this.bindName = bindName;
    }

    public String getBindStart() {
        return bindStart;
    }

    public void setBindStart(String bindStart) {
        this.bindStart = bindStart;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    /**
     * These bind fields are declared after their accessors; placement inside a Java class has no
     * effect, so they belong to the same record as the fields above.
     */
    private String bindAuthority;
    private String bindCode;
    private String bindEnd;
    private String bindName;
    private String bindStart;
    private String bindType;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExperId() {
        return experId;
    }

    public void setExperId(String experId) {
        this.experId = experId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getInstitutionCode() {
        return institutionCode;
    }

    public void setInstitutionCode(String institutionCode) {
        this.institutionCode = institutionCode;
    }

    /**
     * specialistId and institutionCode are also declared mid-class and behave like every other
     * field.
     */
    private String specialistId;
    private String institutionCode;


    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrganizationAuthority(String organizationAuthority) {
        this.organizationAuthority = organizationAuthority;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReleaseId(String releaseId) {
        this.releaseId = releaseId;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSpecialistId() {
        return specialistId;
    }

    public void setSpecialistId(String specialistId) {
        this.specialistId = specialistId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public String getVipDueTime() {
        return vipDueTime;
    }

    public void setVipDueTime(String vipDueTime) {
        this.vipDueTime = vipDueTime;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public String getVipStartTime() {
        return vipStartTime;
    }

    public void setVipStartTime(String vipStartTime) {
        this.vipStartTime = vipStartTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getExpertId() {
        return expertId;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getOrganizationAuthority() {
        return organizationAuthority;
    }

    public String getReleaseId() {
        return releaseId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getEmail() {
        return email;
    }
}
