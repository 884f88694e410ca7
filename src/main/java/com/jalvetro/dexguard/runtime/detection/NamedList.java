/*
 * Pairs a fixed name with a varargs array of string arguments, kept exactly as passed.
 */
package com.jalvetro.dexguard.runtime.detection;

/**
 * 命名列表
 */
final class NamedList {
    // 命名列表的名称
    final String name;

    // 命名列表的参数数组
    final String[] args;

    NamedList(String name, String... args) {
        this.name = name;
        this.args = args;
    }
}
