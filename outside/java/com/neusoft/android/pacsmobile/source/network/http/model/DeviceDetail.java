/*
 * Gson-mapped value object for one device record in the HTTP model, with lowercase JSON keys bound
 * to camelCase fields. Only the id, name and type id have getters, while equality, hashing and
 * text output cover all six fields.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * There are no setters and no constructor, so values reach the private fields only by reflection,
 * as Gson does when it deserializes.
 */
public final class DeviceDetail
{
    //科室ID
    @SerializedName("departmentid")
    private String departmentId;

    //设备编号
    @SerializedName("devicecode")
    private String deviceCode;

    //设备ID
    @SerializedName("deviceid")
    private String deviceId;

    //设备名称
    @SerializedName("devicename")
    private String deviceName;

    //设备类型ID
    @SerializedName("devicetypeid")
    private String deviceTypeId;

    //是否可用
    @SerializedName("isavailable")
    private boolean isAvailable;

    public final String getDeviceId()
    {
        return deviceId;
    }


    public final String getDeviceName()
    {
        return deviceName;
    }

    public final String getDeviceTypeId()
    {
        return deviceTypeId;
    }

    @Override
    public boolean equals(Object other)
    {
        if(this == other)
        {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass can break
        // symmetry.
        if(!(other instanceof DeviceDetail))
        {
            return false;
        }

        DeviceDetail otherDeviceDetail = (DeviceDetail) other;

        // Objects.equals treats two nulls as equal, so records with the same missing keys still
        // compare equal.
        if(!Objects.equals(departmentId, otherDeviceDetail.departmentId))
        {
            return false;
        }
        if(!Objects.equals(deviceCode, otherDeviceDetail.deviceCode))
        {
            return false;
        }
        if(!Objects.equals(deviceId, otherDeviceDetail.deviceId))
        {
            return false;
        }
        if(!Objects.equals(deviceName, otherDeviceDetail.deviceName))
        {
            return false;
        }
        if(!Objects.equals(deviceTypeId, otherDeviceDetail.deviceTypeId))
        {
            return false;
        }
        if(isAvailable != otherDeviceDetail.isAvailable)
        {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode()
    {
        // Objects.hashCode gives 0 for null; e.g. all strings null and isAvailable true yields 0
        // through each step, then 31*0+1 = 1.
        int result = Objects.hashCode(departmentId);
        result = 31 * result + Objects.hashCode(deviceCode);
        result = 31 * result + Objects.hashCode(deviceId);
        result = 31 * result + Objects.hashCode(deviceName);
        result = 31 * result + Objects.hashCode(deviceTypeId);
        // The boolean folds in as 1 or 0, keeping hashCode consistent with the equals check on
        // isAvailable.
        result = 31 * result + (isAvailable ? 1 : 0);
        return result;
    }

    @Override
    public String toString()
    {
        // String concatenation prints null fields as "null" rather than throwing.
        return "DeviceDetail(departmentId=" + departmentId
                + ", deviceCode=" + deviceCode
                + ", deviceId=" + deviceId
                + ", deviceName=" + deviceName
                + ", deviceTypeId=" + deviceTypeId
                + ", isAvailable=" + isAvailable
                + ")";
    }
}
