package com.syralix.controller;

/** To trigger the generation of the data binding classes. */


@SuppressWarnings("unused")
public class DataBindingTriggerClass {

}
