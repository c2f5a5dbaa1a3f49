// Stand-in for the customer-service SDK's notification settings (com.qiyukf, served by no registry).
package com.qiyukf.nimlib.sdk

/**
 * The library's class carries notification settings as fields; this one is empty and holds none.
 */
class StatusBarNotificationConfig
