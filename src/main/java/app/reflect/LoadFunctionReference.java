/*
 * A callable object of two arguments whose invoke casts them to FunctionDeserializer and
 * FunctionProto and calls loadFunction. getName, getOwner and getSignature describe that same
 * target for reflection.
 */
package app.reflect;

import deserialization.FunctionDeserializer;

import internal.FunctionBase;
import internal.Reflection;

import metadata.FunctionProto;

import function.Function2;

import reflect.DeclarationContainer;

/* Function reference to FunctionDeserializer.loadFunction. */
public final class LoadFunctionReference extends FunctionBase implements Function2 {
    /**
     * One shared instance is enough, since the class holds no per-instance state.
     */
    public static final LoadFunctionReference INSTANCE = new LoadFunctionReference();
    public LoadFunctionReference() { super(2); }
    @Override
    public final String getName() { return "loadFunction"; }
    @Override
    public final DeclarationContainer getOwner() { return Reflection.getOrCreateClass(FunctionDeserializer.class); }
    @Override
    public final String getSignature() { return "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"; }
    @Override
    public final Object invoke(Object p1, Object p2) { return ((FunctionDeserializer) p1).loadFunction((FunctionProto) p2); }
}
