/*
 * Holds one remembered login (user name, shop, password, save time) and decides how such entries
 * sort in the account list. The abbreviation is derived from the user name through ContactsUtils,
 * and its first character becomes the initial. compareTo sorts by initial, puts '#' abbreviations
 * last and breaks ties with compareStr. Equality and hashing use only the user name.
 */
package com.transsion.shopnc.member.account;

/**
 * 联系人（登录过的用户账户）bean
 */

public class Account4SwitchBean implements Abbreviated, Comparable<Account4SwitchBean> {
    private String userName;
    private String shop;
    private long saveTime;
    private String password;
    private String abbreviation;
    /**
     * 首字符索引
     */
    private String initial;

    public Account4SwitchBean() {
    }

    public Account4SwitchBean(String userName, String shop, String password) {
        this.userName = userName;
        this.shop = shop;
        this.password = password;

        // substring(0, 1) needs a non-empty abbreviation.
        abbreviation = ContactsUtils.getAbbreviation(userName);
        initial = abbreviation.substring(0, 1);
    }

    /**
     * Derives abbreviation and initial when either is missing, as after building through the
     * no-arg constructor and setters.
     */
    public void ifSomeThingIsNull(){
        if (abbreviation == null || initial == null) {
            abbreviation = ContactsUtils.getAbbreviation(userName);
            initial = abbreviation.substring(0, 1);
        }
    }

    /**
     * A save time of 0 never expires; otherwise the entry expires after 365 days, which is
     * 31,536,000,000 ms.
     */
    public boolean isExpired() {
        if (saveTime == 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long a_year_in_millis = 365 * 24 * 60 * 60 * 1000L;
        return now - saveTime > a_year_in_millis;
    }

    @Override
    public String getInitial() {
        return initial;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    /**
     * Case-insensitive match on user name or shop. Null fields are stored back as empty strings,
     * and keyWord must be non-null.
     */
    public boolean contains(String keyWord) {

        if (userName == null) {
            userName = "";
        }
        if (shop == null) {
            shop = "";
        }

        return (userName.toLowerCase().contains(keyWord.toLowerCase()) || shop.toLowerCase().contains(keyWord.toLowerCase()));
    }

    /**
     * Null entries and null abbreviations sort first. For example, "#x" against "ab" returns 1, so
     * the '#' entry comes after.
     */
    @Override
    public int compareTo(Account4SwitchBean another) {
        if (another == null) {
            return 1;
        } else {
            if (another.abbreviation == null) {
                return abbreviation == null ? 0 : 1;
            } else if (abbreviation == null) {
                return -1;
            } else {
                boolean a = abbreviation.startsWith("#");
                boolean b = another.abbreviation.startsWith("#");
                if (a ^ b) {
                    return a ? 1 : -1;
                } else {
                    int temp = getInitial().compareTo(another.getInitial());
                    return temp == 0 ? compareStr(1,another) : temp;
                }
            }
        }
    }

    /**
     * 从第i位起逐字符比较（用户名+店铺名）字符串，返回首个不同字符的差值；
     * 超出任一字符串长度时返回前一位字符的差值。
     * @param i
     * @param another
     * @return 字符差值
     */
    public int compareStr(int i, Account4SwitchBean another) {
        // Null parts appear as the text "null". For example, "amys1" against "anns2" differs at
        // index 1, giving 'm' - 'n' = -1. Comparing "ab" with "abc" hits the end at index 2 and
        // returns 0.
        String str1 = String.valueOf(userName+shop);
        String str2 = String.valueOf(another.getUserName() + another.getShop());
        if(i > str1.length()-1 || i > str2.length()-1) {
            return str1.charAt(i-1) - str2.charAt(i-1);
        }
        if(str1.charAt(i) - str2.charAt(i) == 0) {
            return compareStr(i+1,another);
        }
        return str1.charAt(i) - str2.charAt(i);
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        if (o!=null && o instanceof Account4SwitchBean) {
            Account4SwitchBean contact = (Account4SwitchBean) o;

            // Shop, password and save time don't affect equality, which matches hashCode.
            equal = contact.getUserName().equals(userName);
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // A null user name is replaced by an empty string and stored back.
        if (userName == null) {
            userName = "";
        }
        return userName.hashCode();
    }

    @Override
    public String toString() {
        return "Account4SwitchBean{" +
                "userName='" + userName + '\'' +
                ", shop='" + shop + '\'' +
                ", password='" + password + '\'' +
                ", abbreviation='" + abbreviation + '\'' +
                ", initial='" + initial + '\'' +
                '}';
    }
}
