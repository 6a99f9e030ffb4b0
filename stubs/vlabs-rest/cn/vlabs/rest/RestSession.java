package cn.vlabs.rest;

/**
 * Stand-in for cn.vlabs.rest, which no registry serves: the session handed to the filters, which
 * read nothing from it.
 */
public class RestSession {
}
