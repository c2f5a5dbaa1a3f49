/*
 * Empty marker interface implemented by AbstractMlsTask; it declares no members.
 */
package com.syralix.hdp.task.mls

interface IMlsTask
