package com.netflix.android.api.common

/**
 * The crash reporter's project id and the guid that tags each report.
 */
class CrashReporterConfig(val projectId: String, val crashGuid: String?)
