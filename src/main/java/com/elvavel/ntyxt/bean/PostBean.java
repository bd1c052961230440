package com.elvavel.ntyxt.bean;

/**
 * Post (profession) entry: a dictionary entry, code and display name.
 */
public class PostBean extends DictionaryBean {
}
