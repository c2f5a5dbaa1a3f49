/*
 * Declares an empty interface with no members.
 */
package com.syralix.hdp.task

interface IHollyTaskManager {
}
