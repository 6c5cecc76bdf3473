package com.renbevia.loginregistration.entity;

/**
 * The user's game profile held by UserProfileGlobal; no reply fills it.
 */
public class UserGameProfile {
}
