package com.jalvetro.dexguard.runtime.detection;

/**
 * Kinds of tampering a FlagSet records; each maps to one bit in FlagSet.toBitmask.
 */
enum DetectionKind {
    MAPPED
}
