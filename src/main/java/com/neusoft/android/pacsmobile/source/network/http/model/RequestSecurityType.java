/*
 * Lists three request security modes; ServerInfo stores one per server record.
 */
package com.neusoft.android.pacsmobile.source.network.http.model;

public enum RequestSecurityType {
    NONE,
    HTTPS,
    HTTPS_SELF_SIGNED
}
