/*
 * A plain data holder for one user record, read from and written to Firebase Realtime Database by
 * Firebase's reflection-based class mapping. Firebase creates an instance with the no-argument
 * constructor, then fills it through the setters, and reads it back through the getters when
 * saving. Every value is a String, and any key missing from a record leaves its field null.
 * OTPLoginActivity finds a record by its "mobile" value, copies several fields into
 * SharedPreferences, and may write the object back after filling in playerId.
 */
package com.telnovo.paanhut.login;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class LoginUserModel {
    /**
     * All 37 fields are Strings, including dates, codes and flag-like values such as status or
     * role. Nothing here checks or converts their content.
     */
    private String usrId;
    private String name;
    private String email;
    /**
     * OTPLoginActivity looks users up by an exact equality query on the "mobile" child. This
     * property's key and its stored text therefore decide whether a login attempt finds the record
     * at all.
     */
    private String mobile;
    private String altMobile;
    private String flatNo;
    private String building;
    private String society;
    private String societyAccess;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String state;
    private String status;
    private String createdDate;
    private String role;
    private String adminRole;
    private String societyAdmin;
    private String possessionType;
    private String sellerAccount;
    private String pinCode;
    private String clientIP;
    private String deviceID;
    private String currency;
    private String countryCode;
    private String country;
    private String abbreviation;
    private String userPhoto;
    /**
     * After a successful phone sign-in, OTPLoginActivity fills this from the OneSignal device
     * state when it is null. It then saves the whole model back through DatabaseWriter.
     */
    private String playerId;
    private String officeLocation;
    private String dialingCode;
    private String uid;
    private String userProfileImg;
    private String language;
    private String careTakerName;
    private String careTakerMobile;
    /**
     * This is the only public field. It is also read and written through getTenantMapping and
     * setTenantMapping further down.
     */
    public String tenantMapping;

    /**
     * Firebase takes each database key from the accessor name, so getAbbreviation maps to
     * "abbreviation". Renaming a getter or setter changes the key that is read or written.
     */
    public String getAbbreviation() {
        return abbreviation;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAdminRole() {
        return adminRole;
    }

    public String getAltMobile() {
        return altMobile;
    }

    public String getBuilding() {
        return building;
    }

    public String getCareTakerMobile() {
        return careTakerMobile;
    }

    public String getCareTakerName() {
        return careTakerName;
    }

    public String getCity() {
        return city;
    }

    public String getClientIP() {
        return clientIP;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public String getEmail() {
        return email;
    }

    public String getFlatNo() {
        return flatNo;
    }

    public String getLanguage() {
        return language;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOfficeLocation() {
        return officeLocation;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPossessionType() {
        return possessionType;
    }

    public String getRole() {
        return role;
    }

    public String getSellerAccount() {
        return sellerAccount;
    }

    public String getSociety() {
        return society;
    }

    public String getSocietyAccess() {
        return societyAccess;
    }

    public String getSocietyAdmin() {
        return societyAdmin;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getTenantMapping() {
        return tenantMapping;
    }

    public String getUid() {
        return uid;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getUserProfileImg() {
        return userProfileImg;
    }

    public String getUsrId() {
        return usrId;
    }

    /**
     * Each setter is a plain assignment with no validation, so null and empty strings are stored
     * as given. Firebase calls these when it fills a freshly constructed instance from a record.
     */
    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAdminRole(String adminRole) {
        this.adminRole = adminRole;
    }

    public void setAltMobile(String altMobile) {
        this.altMobile = altMobile;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCareTakerMobile(String careTakerMobile) {
        this.careTakerMobile = careTakerMobile;
    }

    public void setCareTakerName(String careTakerName) {
        this.careTakerName = careTakerName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFlatNo(String flatNo) {
        this.flatNo = flatNo;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficeLocation(String officeLocation) {
        this.officeLocation = officeLocation;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPossessionType(String possessionType) {
        this.possessionType = possessionType;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSellerAccount(String sellerAccount) {
        this.sellerAccount = sellerAccount;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public void setSocietyAccess(String societyAccess) {
        this.societyAccess = societyAccess;
    }

    public void setSocietyAdmin(String societyAdmin) {
        this.societyAdmin = societyAdmin;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTenantMapping(String tenantMapping) {
        this.tenantMapping = tenantMapping;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setUserProfileImg(String userProfileImg) {
        this.userProfileImg = userProfileImg;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    @Override
    public String toString() {
        // Lists all 37 fields in quotes, in a fixed order that differs from the declaration order.
        // A null field prints as the text null, for example usrId='null'. The output includes
        // email, mobile numbers and address values, and OTPLoginActivity prints it to standard
        // output after a lookup.
        return "LoginUserModel{" +
                "usrId='" + usrId + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", altMobile='" + altMobile + '\'' +
                ", flatNo='" + flatNo + '\'' +
                ", building='" + building + '\'' +
                ", society='" + society + '\'' +
                ", societyAccess='" + societyAccess + '\'' +
                ", addressLine1='" + addressLine1 + '\'' +
                ", addressLine2='" + addressLine2 + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", status='" + status + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", role='" + role + '\'' +
                ", careTakerName='" + careTakerName + '\'' +
                ", careTakerMobile='" + careTakerMobile + '\'' +
                ", adminRole='" + adminRole + '\'' +
                ", societyAdmin='" + societyAdmin + '\'' +
                ", possessionType='" + possessionType + '\'' +
                ", sellerAccount='" + sellerAccount + '\'' +
                ", language='" + language + '\'' +
                ", pinCode='" + pinCode + '\'' +
                ", clientIP='" + clientIP + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", currency='" + currency + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", country='" + country + '\'' +
                ", abbreviation='" + abbreviation + '\'' +
                ", userPhoto='" + userPhoto + '\'' +
                ", playerId='" + playerId + '\'' +
                ", officeLocation='" + officeLocation + '\'' +
                ", dialingCode='" + dialingCode + '\'' +
                ", uid='" + uid + '\'' +
                ", userProfileImg='" + userProfileImg + '\'' +
                ", tenantMapping='" + tenantMapping + '\'' +
                '}';
    }

    /**
     * Required by getValue(LoginUserModel.class): Firebase must be able to create an empty
     * instance before it applies the setters.
     */
    public LoginUserModel() {
    }

    /**
     * The parameter names differ from the fields they fill: phone goes to mobile and houseNo goes
     * to flatNo. Every field not assigned here stays null.
     */
    public LoginUserModel(String usrId, String name, String email, String phone, String building, String houseNo) {
        this.name = name;
        this.email = email;
        this.mobile = phone;
        this.building = building;
        this.flatNo = houseNo;
        this.usrId = usrId;
        this.playerId = playerId;
    }
}
