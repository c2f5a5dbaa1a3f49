/*
 * An INotifyResult with no fields and no equals override, so two instances are never equal.
 */
package com.syralix.momalamp.hccp.cmd

class UnKnowResult : INotifyResult
