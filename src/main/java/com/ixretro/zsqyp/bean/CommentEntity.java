/*
 * A class with no fields or methods of its own.
 */
package com.ixretro.zsqyp.bean;

public class CommentEntity {
}
