/*
 * Search request holding a keyword, a menu type, sort settings, a three-level classification,
 * paging and many filters for standards searches, all stored as strings except page and pageLimit.
 * Callers fill it through the constructors and write-only setters. As a Parcelable it can be
 * passed between Android components: writeToParcel flattens every field, and the private Parcel
 * constructor, reached through CREATOR, reads them back in the same sequence, so the two lists
 * must stay aligned field for field.
 */
package com.quarania.kscecs.net.request_entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchParams implements Parcelable {

    /**
     * keyword and menuType have no setters, so they are set only by the four-argument constructor
     * or by reading a parcel; otherwise they remain null.
     */
    private String keyword;
    private String menuType;
    private String orderByAttribute;
    private String order;

    private String classifyType;        // 分类类型
    private String classifySecond;      // 分类二级菜单ID
    private String classifyThird;       // 分类三级菜单ID

    /**
     * These are primitive ints, so an instance built with the no-argument constructor carries 0
     * for both, and nothing here checks that they are positive.
     */
    private int page;
    private int pageLimit;

    // 标准数字出版查询
    private String proClassifySecond; //本标准所属专业二级分类法ID
    private String manageClassifySecond; //分为生产经营水平要求和实体技术类型二级分类法ID
    private String objectClassifySecond; //本标准所规范的主要对象二级分类法ID
    private String hotClassifySecond; //本标准技术特点突出二级分类法属性
    private String standardTitle; //标准名称
    private String standardNo; // 标准号
    private String standardReleaseStartDate; //标准发布开始时间
    private String standardReleaseEndDate; //标准发布结束时间
    private String standardMaterialStartDate; //资料入库表开始时间
    private String standardMaterialEndDate; //资料入库表结束时间
    private String issuedDep; //本标准发布部门
    private String proposeDep; //本标准提议部门
    private String compileDep; //本标准主编部门
    private String draftPerson; //标准起草人
    private String standardState; //标准状态（内部字段）
    private String standardId; //标准ID集合，每个标准ID中间用“;”隔开
    private String loginUserId;//登录用户ID
    private String standardStatus;//标准状态

    public SearchParams() {}

    /**
     * Sets only the four basic search values; every other string field stays null, and writeString
     * and readString carry a null through a parcel as null.
     */
    public SearchParams(String keyword, String menuType, int page, int pageLimit) {
        this.keyword = keyword;
        this.menuType = menuType;
        this.page = page;
        this.pageLimit = pageLimit;
    }

    /**
     * Reads 7 strings, then 2 ints, then 18 strings, exactly the order writeToParcel writes them.
     * Swapping the two readInt calls would exchange page and pageLimit, and one missing readString
     * would shift each later string into the next field.
     */
    private SearchParams(Parcel source) {
        this.keyword = source.readString();
        this.menuType = source.readString();
        this.orderByAttribute = source.readString();
        this.order = source.readString();
        this.classifyType = source.readString();
        this.classifySecond = source.readString();
        this.classifyThird = source.readString();
        this.page = source.readInt();
        this.pageLimit = source.readInt();
        this.proClassifySecond = source.readString();
        this.manageClassifySecond = source.readString();
        this.objectClassifySecond = source.readString();
        this.hotClassifySecond = source.readString();
        this.standardTitle = source.readString();
        this.standardNo = source.readString();
        this.standardReleaseStartDate = source.readString();
        this.standardReleaseEndDate = source.readString();
        this.standardMaterialStartDate = source.readString();
        this.standardMaterialEndDate = source.readString();
        this.issuedDep = source.readString();
        this.proposeDep = source.readString();
        this.compileDep = source.readString();
        this.draftPerson = source.readString();
        this.standardState = source.readString();
        this.standardId = source.readString();
        this.loginUserId = source.readString();
        this.standardStatus = source.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor that needs special parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 27 fields and ignores flags. A new field must be added here and in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyword);
        dest.writeString(this.menuType);
        dest.writeString(this.orderByAttribute);
        dest.writeString(this.order);
        dest.writeString(this.classifyType);
        dest.writeString(this.classifySecond);
        dest.writeString(this.classifyThird);
        dest.writeInt(this.page);
        dest.writeInt(this.pageLimit);
        dest.writeString(this.proClassifySecond);
        dest.writeString(this.manageClassifySecond);
        dest.writeString(this.objectClassifySecond);
        dest.writeString(this.hotClassifySecond);
        dest.writeString(this.standardTitle);
        dest.writeString(this.standardNo);
        dest.writeString(this.standardReleaseStartDate);
        dest.writeString(this.standardReleaseEndDate);
        dest.writeString(this.standardMaterialStartDate);
        dest.writeString(this.standardMaterialEndDate);
        dest.writeString(this.issuedDep);
        dest.writeString(this.proposeDep);
        dest.writeString(this.compileDep);
        dest.writeString(this.draftPerson);
        dest.writeString(this.standardState);
        dest.writeString(this.standardId);
        dest.writeString(this.loginUserId);
        dest.writeString(this.standardStatus);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unmarshalling, so it must
     * keep that name and type.
     */
    public static final Parcelable.Creator<SearchParams> CREATOR = new Parcelable.Creator<SearchParams>() {

        @Override
        public SearchParams createFromParcel(Parcel source) {
            // Delegates to the private constructor, which consumes the fields in write order.
            return new SearchParams(source);
        }

        @Override
        public SearchParams[] newArray(int size) {
            return new SearchParams[size];
        }
    };

    /**
     * Stores the value as given with no check against known attribute names, like every setter in
     * this class.
     */
    public void setOrderByAttribute(String orderByAttribute) {
        this.orderByAttribute = orderByAttribute;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    public void setClassifySecond(String classifySecond) {
        this.classifySecond = classifySecond;
    }

    public void setClassifyThird(String classifyThird) {
        this.classifyThird = classifyThird;
    }

    /**
     * Replaces any page set by the constructor; zero and negative values are accepted as they are.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }

    public void setProClassifySecond(String proClassifySecond) {
        this.proClassifySecond = proClassifySecond;
    }

    public void setManageClassifySecond(String manageClassifySecond) {
        this.manageClassifySecond = manageClassifySecond;
    }

    public void setObjectClassifySecond(String objectClassifySecond) {
        this.objectClassifySecond = objectClassifySecond;
    }

    public void setHotClassifySecond(String hotClassifySecond) {
        this.hotClassifySecond = hotClassifySecond;
    }

    public void setStandardTitle(String standardTitle) {
        this.standardTitle = standardTitle;
    }

    public void setStandardNo(String standardNo) {
        this.standardNo = standardNo;
    }

    public void setStandardReleaseStartDate(String standardReleaseStartDate) {
        this.standardReleaseStartDate = standardReleaseStartDate;
    }

    public void setStandardReleaseEndDate(String standardReleaseEndDate) {
        this.standardReleaseEndDate = standardReleaseEndDate;
    }

    public void setStandardMaterialStartDate(String standardMaterialStartDate) {
        this.standardMaterialStartDate = standardMaterialStartDate;
    }

    public void setStandardMaterialEndDate(String standardMaterialEndDate) {
        this.standardMaterialEndDate = standardMaterialEndDate;
    }

    public void setIssuedDep(String issuedDep) {
        this.issuedDep = issuedDep;
    }

    public void setProposeDep(String proposeDep) {
        this.proposeDep = proposeDep;
    }

    public void setCompileDep(String compileDep) {
        this.compileDep = compileDep;
    }

    public void setDraftPerson(String draftPerson) {
        this.draftPerson = draftPerson;
    }

    public void setStandardState(String standardState) {
        this.standardState = standardState;
    }

    /**
     * Callers pass the ids already joined; this setter neither splits them nor checks the
     * separator.
     */
    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public void setStandardStatus(String standardStatus) {
        this.standardStatus = standardStatus;
    }
}
