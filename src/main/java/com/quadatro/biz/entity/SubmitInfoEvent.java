/*
 * Holds the data for a qualification submission: an identity type, the operator and legal-person
 * names, and local paths to a licence photo and to the front and back of two identity cards. Every
 * string field starts as an empty string, so a field that was never set reads as empty rather than
 * null. identifyType starts at 0.
 */
package com.quadatro.biz.entity;

public class SubmitInfoEvent {
    private int identifyType;       // 资质认证类型
    private String operatorName = "";     // 经营者名称
    private String legalName = "";        // 法人姓名

    private String licensePath = "";              // 营业执照照片
    private String operatorPersonFacePath = "";   // 经营者身份证正面
    /**
     * Back side of the operator's identity card, paired with the front path above.
     */
    private String operatorPersonBackPath = "";
    private String legalPersonFacePath = "";      // 法人身份证正面
    /**
     * Back side of the legal person's identity card.
     */
    private String legalPersonBackPath = "";

    public int getIdentifyType() {
        return identifyType;
    }

    /**
     * Any int is stored as given; no range check is done here.
     */
    public void setIdentifyType(int identifyType) {
        this.identifyType = identifyType;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getLicensePath() {
        return licensePath;
    }

    public void setLicensePath(String licensePath) {
        this.licensePath = licensePath;
    }

    public String getOperatorPersonFacePath() {
        return operatorPersonFacePath;
    }

    public void setOperatorPersonFacePath(String operatorPersonFacePath) {
        this.operatorPersonFacePath = operatorPersonFacePath;
    }

    public String getOperatorPersonBackPath() {
        return operatorPersonBackPath;
    }

    public void setOperatorPersonBackPath(String operatorPersonBackPath) {
        this.operatorPersonBackPath = operatorPersonBackPath;
    }

    public String getLegalPersonFacePath() {
        return legalPersonFacePath;
    }

    public void setLegalPersonFacePath(String legalPersonFacePath) {
        this.legalPersonFacePath = legalPersonFacePath;
    }

    public String getLegalPersonBackPath() {
        return legalPersonBackPath;
    }

    public void setLegalPersonBackPath(String legalPersonBackPath) {
        this.legalPersonBackPath = legalPersonBackPath;
    }
}
