/*
 * Calling it builds a new RemoteControlMapper through the constructor reference.
 */
package com.evberex.lion.stsp

import com.evberex.lion.stsp.mapper.RemoteControlMapper

internal object MapperFactory : () -> RemoteControlMapper by ::RemoteControlMapper
