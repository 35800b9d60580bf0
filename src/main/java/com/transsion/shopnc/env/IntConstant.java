package com.transsion.shopnc.env;

public class IntConstant {
    //    裁剪图片
    public final static int CROP_PHOTO = 2001;
    //    选取图片
    public final static int PICK_PHOTO = 2002;
    //    去首页 Item 然后去 fragment home
    public final static int TO_HOMEITEM = 2003;
    //    去登录
    public final static int TO_LOGIN = 2004;
}
