/*
 * Lists the dictionary categories the app uses. Each category pairs a display label with a string
 * index.
 */
package com.belvoto.landawang.app;

public enum DictEnum {


    CITY("工作地点", "2"),
    EDUCATION("学历", "6"),
    WORKYEAR("工作经验", "5"),
    WORKSTATE("工作状态", "3"),
    SALARY("期望月薪", "4"),
    HOT_SEARCH("热门搜索","14"),
    WORKNATURE("工作性质","1");

    private String name;

    private String index;

    DictEnum(String name, String index) {
        this.name = name;
        this.index = index;
    }

    public static String getName(int index) {
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so these setters change the value every user of
     * the constant sees for the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

}
