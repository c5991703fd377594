/*
 * Supplies the parameter map given to each request built by `BaseRequest.create`.
 */
package az.mxl.network;

import java.util.Map;

/**
 * 全局请求参数来源
 */
public interface ParamSource {
    Map<String, Object> getParamMap();
}
