/*
 * Stand-in for CollegeSourceUser, a class of the product maker's security
 * library, which can't be had. It only gives UserCommand's student field a
 * type; nothing here calls any member of it.
 */
package com.collegesource.security.model;

import java.io.Serializable;

public class CollegeSourceUser implements Serializable {
}
