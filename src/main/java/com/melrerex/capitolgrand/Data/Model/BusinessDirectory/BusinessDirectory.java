package com.melrerex.capitolgrand.Data.Model.BusinessDirectory;

import android.content.Context;

import com.melrerex.activebm.R;

import org.json.JSONObject;

/**
 * A business near the building. Its type is "0" for food, "1" for trades and "2" for shops.
 */
public class BusinessDirectory {

    private String name;
    private String address;
    private String phone;

    public static BusinessDirectory parseJson(JSONObject json) {
        BusinessDirectory business = new BusinessDirectory();
        business.name = json.optString("name");
        business.address = json.optString("address");
        business.phone = json.optString("phone");
        return business;
    }

    /**
     * The list title for a type code; "all" and any other code give the title of Other.
     */
    public static String getTitleForType(Context context, String type) {
        if ("0".equals(type)) {
            return context.getString(R.string.business_directory_title_food);
        } else if ("1".equals(type)) {
            return context.getString(R.string.business_directory_title_trade);
        } else if ("2".equals(type)) {
            return context.getString(R.string.business_directory_title_shop);
        }
        return context.getString(R.string.business_directory_title_other);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
