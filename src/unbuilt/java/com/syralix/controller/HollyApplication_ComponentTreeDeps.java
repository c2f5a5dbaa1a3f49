package com.syralix.controller;

/** A tree of components that map to injectors. */


@SuppressWarnings("unused")
public final class HollyApplication_ComponentTreeDeps {

}
