/*
 * Maps the numeric states of a transfer order, 1 to 11, to a display label, a colour resource and
 * whether the ration is shown. Each method takes the raw int and switches on it, so unknown values
 * fall through to a default.
 */
package com.transsion.shopnc.env;

import com.transsion.shopnc.R;

/**
 * 调拨单状态
 **/

public class DeliveryState {

    public static final int DRAFT = 1;
    public static final int IN_APPLYING = 2;
    public static final int REGIONAL_APPROVED = 3;
    public static final int WAREHOUSE_APPROVED = 4;
    public static final int PICKING_COMPLETED = 5;
    public static final int PICKING_CANCELLED = 6;
    public static final int REJECTED = 7;
    public static final int APPLICANT_WITHDRAW = 8;
    public static final int REGIONAL_SEND_BACK = 9;
    public static final int WAREHOUSE_REJECTED = 10;
    public static final int REGIONAL_RETURN = 11;

    /**
     * Returns "" for any value outside 1 to 11, such as 0.
     */
    public static String getName(int state) {
        String name = "";
        switch (state) {
            case DRAFT:
                name = "Draft";
                break;
            case IN_APPLYING:
                name = "In Applying";
                break;
            case REGIONAL_APPROVED:
                name = "Regional Approve";
                break;
            case WAREHOUSE_APPROVED:
                name = "Warehouse Approve";
                break;
            case PICKING_COMPLETED:
                name = "Picking Completed";
                break;
            case PICKING_CANCELLED:
                name = "Picking Canceled";
                break;
            case REJECTED:
                name = "Rejected";
                break;
            case APPLICANT_WITHDRAW:
                name = "Applicant Withdraw";
                break;
            case REGIONAL_SEND_BACK:
                name = "Regional Send Back";
                break;
            case WAREHOUSE_REJECTED:
                name = "Warehouse Rejected";
                break;
            case REGIONAL_RETURN:
                name = "Regional Return";
                break;
        }
        return name;
    }

    /**
     * Returns a colour resource id, not a resolved colour. Red covers the four rejected, returned
     * or cancelled states; green covers the three approved or completed states. All other values
     * stay yellow, including draft, in applying, withdraw, send back and unknown codes; for
     * example 8 gives yellow.
     */
    public static int getColor(int state) {
        int color = R.color.yellow;
        switch (state){
            case REJECTED:
            case WAREHOUSE_REJECTED:
            case REGIONAL_RETURN:
            case PICKING_CANCELLED:
                color = R.color.red;
                break;
            case PICKING_COMPLETED:
            case WAREHOUSE_APPROVED:
            case REGIONAL_APPROVED:
                color = R.color.green;
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * True only for states 4, 5 and 6; for example 3 or 7 gives false.
     */
    public static boolean showRation(int status) {
        return status == WAREHOUSE_APPROVED || status == PICKING_COMPLETED
                || status == PICKING_CANCELLED;
    }
}
