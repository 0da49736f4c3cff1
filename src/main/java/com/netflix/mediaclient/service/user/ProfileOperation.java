package com.netflix.mediaclient.service.user;

/**
 * Why Logger.setCurrentProfile runs. Every operation but login opens a logging session for the
 * profile.
 */
public enum ProfileOperation {
    login,
    restoreProfile,
    switchProfile,
    currentProfileDeleted
}
