// Plain stand-in for the host IDE: the parameters of a login (JDBC URL, user, password, ...).
package com.alvino.ifxstudio.api.db;

public interface LoginParameters {
    String getParameterValue(String name);

    void setParameterValue(String name, String value);

    String getUserName();

    String getHostName();
}
