package com.elvavel.ntyxt.bean;

/**
 * Project state entry: a dictionary entry, code and display name.
 */
public class ProjectStateBean extends DictionaryBean {
}
