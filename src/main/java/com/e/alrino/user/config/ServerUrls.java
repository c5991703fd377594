/*
 * Builds the client's web page addresses from one base URL and supplies the API address, which a
 * system property can override.
 */
package com.e.alrino.user.config;

public class ServerUrls {

    public static String getBaseUrl() {
        String url = "";
        // 当前固定使用 0 号服务器环境
        switch (0) {
            case 0:
                url = "https://m2s.homeservice.example/#/";
                break;
            case 1:
                url = "https://testm2s.homeservice.example/#/";
                break;
            case 2:
                url = "https://test2m2s.homeservice.example/#/";
                break;
            case 3:
                url = "https://devm2s.homeservice.example/#/";
                break;
            default:
                url = "https://testm2s.homeservice.example/#/";
        }
        return url;
    }

    /**
     * 接口地址，可由系统属性 api.base.url 指定
     */
    public static String getApiUrl() {
        // Falls back to the given root when the api.base.url property is unset.
        return System.getProperty("api.base.url", "https://m2s.homeservice.example/");
    }

    public static String getHomeUrl() {
        // The trailing defaultCity= carries no value, so MainActivity.isHomeUrl matches this with
        // contains and accepts any city appended to it.
        return getBaseUrl() + "?isClient=3&defaultCity=";
    }

    public static String getOrderUrl() {
        return getBaseUrl() + "order/index";
    }

    public static String getPromoCodeUrl() {
        return getBaseUrl() + "promoCode/index";
    }

    public static String getPersonalCenterUrl() {
        return getBaseUrl() + "personalCenter/index";
    }
}
