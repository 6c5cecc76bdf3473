package com.renbevia.networker.entity;

import java.util.Map;

/**
 * One request for HttpSender: the URL is hostName + path as given, the method's name is its text,
 * the propertys are the request headers and data is the body.
 */
public class HttpObject {

    /**
     * HttpSender sends the constant's name as the method, so renaming one changes the request.
     */
    public enum RequestMethods {
        GET, POST
    }

    private String hostName;
    private String path;
    private RequestMethods requestMethods;
    /**
     * The map is stored as given, so later changes to it reach the request.
     */
    private Map<String, String> propertys;
    private String data;
    /**
     * Handed back unchanged to DataReceiver, so a result can be matched to its request.
     */
    private int callId;

    public HttpObject(String hostName, String path, RequestMethods requestMethods, Map<String, String> propertys, String data, int callId) {
        this.hostName = hostName;
        this.path = path;
        this.requestMethods = requestMethods;
        this.propertys = propertys;
        this.data = data;
        this.callId = callId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getPath() {
        return path;
    }

    public RequestMethods getRequestMethods() {
        return requestMethods;
    }

    public Map<String, String> getPropertys() {
        return propertys;
    }

    public String getData() {
        return data;
    }

    public int getCallId() {
        return callId;
    }
}
