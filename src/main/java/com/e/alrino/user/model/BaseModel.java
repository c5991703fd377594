/*
 * Empty base type that model classes such as LaunchInitModel extend.
 */
package com.e.alrino.user.model;

public class BaseModel {

}
