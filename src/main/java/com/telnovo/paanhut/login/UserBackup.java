/*
 * Holds one user record as flat String properties, for mapping to and from a Firebase Realtime
 * Database node. Firebase fills an instance through the no-argument constructor and the setters,
 * and it reads one back through the getters. The six-argument constructor builds a partial record
 * in code. toString gives a one-line text form for logging. Every property is a String, so numbers
 * such as pinCode or mobile are stored as text.
 */
package com.telnovo.paanhut.login;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Keep stops code shrinking from removing or renaming the members Firebase finds by reflection.
 * IgnoreExtraProperties lets a stored node carry keys with no matching property here, without a
 * warning.
 */
@Keep
@IgnoreExtraProperties
public class UserBackup {

    private String   addressLine1 ;
    private String   addressLine2 ;
    private String   adminRole;
    private String   altMobile ;
    private String   building ;
    private String   city ;
    private String   clientIP;
    private String   country;
    private String   createdDate;
    private String   currency;
    private String   deviceID;
    private String   email ;
    private String   flatNo ;
    private String   language;
    private String   mobile ;
    private String   name ;
    private String   officeLocation;
    private String   pinCode;
    private String   playerId;
    private String   role ;
    private String   sellerAccount;
    private String   society ;
    private String   societyAccess ;
    private String   state ;
    private String   status;
    /**
     * Unlike the other fields, this one is public, so it can also be read or set directly as well
     * as through its getter and setter.
     */
    public String   tenantMapping;
    private String   usrId ;


    /**
     * Firebase needs this public no-argument constructor to create an instance before it calls the
     * setters. Any key absent from the stored node leaves its field null.
     */
    public UserBackup() {
    }

    /**
     * Firebase derives each stored key from a public getter's name, so renaming a getter changes
     * the key under which that value is written.
     */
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

    public String getCity() {
        return city;
    }

    public String getClientIP() {
        return clientIP;
    }

    public String getCountry() {
        return country;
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

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getTenantMapping() {
        return tenantMapping;
    }

    public String getUsrId() {
        return usrId;
    }

    /**
     * Firebase calls these setters when it reads a node. Each one just stores the value it is
     * given, with no checks, so null or empty strings are kept as they are.
     */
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

    public void setCity(String city) {
        this.city = city;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTenantMapping(String tenantMapping) {
        this.tenantMapping = tenantMapping;
    }

    public void setUsrId(String usrId) {
        this.usrId = usrId;
    }

    /**
     * The prefix is "User", not the class name. adminRole, currency and playerId are not included.
     * A null field prints as the word null inside quotes; for example, a record with only usrId
     * "u1" shows usrId='u1', name='null', and so on.
     */
    @Override
    public String toString() {
        return "User{" +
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
                ", country='" + country + '\'' +
                ", status='" + status + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", role='" + role + '\'' +
                ", sellerAccount='" + sellerAccount + '\'' +
                ", language='" + language + '\'' +
                ", pinCode='" + pinCode + '\'' +
                ", clientIP='" + clientIP + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", officeLocation='" + officeLocation + '\'' +
                ", tenantMapping='" + tenantMapping + '\'' +
                '}';
    }

    /**
     * The parameters come in a different order from the assignments: usrId comes first, and flatNo
     * comes after building. Only these six fields are set; every other field stays null until its
     * setter is called.
     */
    public UserBackup(String usrId, String name, String email, String mobile, String building, String flatNo) {
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.building = building;
        this.flatNo = flatNo;
        this.usrId = usrId;

    }
}
