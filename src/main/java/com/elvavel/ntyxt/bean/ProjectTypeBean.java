package com.elvavel.ntyxt.bean;

/**
 * Project type entry: a dictionary entry, code and display name.
 */
public class ProjectTypeBean extends DictionaryBean {
}
