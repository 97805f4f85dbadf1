package com.evravan.jewelflowpro;

public class Constants {
    /** The code every request sends as company_code. */
    public static String getCompanyCode() {
        return "EVR001";
    }
}
