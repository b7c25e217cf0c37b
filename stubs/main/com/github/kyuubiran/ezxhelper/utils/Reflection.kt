/*
 * Stand-in for EzXHelper's reflection helpers (not served): the called members only, doing the
 * real reflection over the class hierarchy.
 */
package com.github.kyuubiran.ezxhelper.utils

import java.lang.reflect.Field
import java.lang.reflect.Method

class Args(val args: Array<out Any?>)

class ArgTypes(val argTypes: Array<out Class<*>>)

fun args(vararg args: Any?) = Args(args)

fun argTypes(vararg argTypes: Class<*>) = ArgTypes(argTypes)

private fun Class<*>.findMethod(name: String, types: Array<out Class<*>>): Method {
    var c: Class<*>? = this
    while (c != null) {
        runCatching { return c.getDeclaredMethod(name, *types).apply { isAccessible = true } }
        c = c.superclass
    }
    throw NoSuchMethodException("$name(${types.joinToString { it.name }}) in ${this.name}")
}

private fun Class<*>.findField(name: String, type: Class<*>?): Field {
    var c: Class<*>? = this
    while (c != null) {
        c.declaredFields.firstOrNull { it.name == name && (type == null || it.type == type) }
            ?.let { return it.apply { isAccessible = true } }
        c = c.superclass
    }
    throw NoSuchFieldException("$name in ${this.name}")
}

/** Calls the method [methodName] with these parameter types on this object. */
fun Any.invokeMethod(methodName: String, args: Args = args(), argTypes: ArgTypes = argTypes()): Any? =
    javaClass.findMethod(methodName, argTypes.argTypes).invoke(this, *args.args)

/** Creates an instance through the constructor with these parameter types, hidden or not. */
fun Class<*>.newInstance(args: Args = args(), argTypes: ArgTypes = argTypes()): Any =
    getDeclaredConstructor(*argTypes.argTypes).apply { isAccessible = true }.newInstance(*args.args)

/** Reads the field [objName] (of [type], when given) up the class hierarchy. */
@Suppress("UNCHECKED_CAST")
fun <T> Any.getObjectAs(objName: String, type: Class<*>? = null): T =
    javaClass.findField(objName, type).get(this) as T
