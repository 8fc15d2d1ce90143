package cn.torretia.newmymvpkotlin.advermanager.adv2;

public class FhAd_BaseEntity<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
