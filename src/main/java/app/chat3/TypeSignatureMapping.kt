package app.chat3

import builtintypes.FakeDescriptors
import callbacks.TypeCallback
import com.xiaomi.push.e6_2
import com.xiaomi.push.q0
import declarations.ClassDecl
import declarations.ClassKind
import declarations.PackageDecl
import declarations.PropertyDecl
import declarations.TypeAliasDecl
import declarations.TypeParameterDecl
import errortypes.ErrorTypes
import inlineclasses.InlineClasses
import javaannotations.AnnotationNames
import javamapping.ClassMap
import jvmprimitives.JvmClassNames
import jvmprimitives.PrimitiveJvmType
import jvmtypes.JvmType
import jvmtypes.JvmTypeFactory
import jvmtypes.TypeMappingConfiguration
import jvmtypes.TypeMappingMode
import kotlin.reflect.jvm.internal.impl.builtins.g
import kotlin.reflect.jvm.internal.impl.types.b0
import kotlin.reflect.jvm.internal.impl.types.d0
import kotlin.reflect.jvm.internal.impl.types.h1_2
import kotlin.reflect.jvm.internal.impl.types.j1_2
import kotlin.reflect.jvm.internal.impl.types.p1_2
import kotlin.reflect.jvm.internal.impl.types.s1_2
import kotlin.reflect.jvm.internal.impl.types.z0_2
import kotlinhelpers.KotlinHelpers
import listhelpers.ListHelpers
import members.MemberHolder
import names.NameConstants
import resultkinds.ResultKind
import typecallbacks.TypeCallbacks
import typesystem.TypeSystemContexts
import unnamed.CharJoiner
import java.util.Collections
import java.util.HashSet

/**
 * kotlin-reflect's descriptor-based type signature mapping (its mapType and computeInternalName,
 * with two descriptor checks), as the shrinker merged them into MediaHelper's companion; moved
 * out of MediaHelper.kt as they were. They are written against the shrunk kotlin-reflect's
 * members (public fields of TypeMappingMode, JvmTypeFactoryImpl, the fake continuation
 * descriptor) that the served kotlin-reflect keeps private, and nothing calls them.
 */
object TypeSignatureMapping {

    @JvmStatic
    fun getClassInternalName(descriptor: ClassDecl, configuration: TypeMappingConfiguration): String {
        configuration.preprocess()

        val containingDeclaration = descriptor.containingDeclaration()

        // A null or special name is replaced by NameConstants.fallbackName.
        var name = descriptor.getName()
        if (name != null) {
            NameConstants.specialName
            if (name.isSpecial) {
                name = NameConstants.fallbackName
            }
        } else {
            name = NameConstants.fallbackName
        }
        val referenceName: String = name.asString()

        // Top-level class: dots become slashes. Example: package a.b, class C gives "a/b/C".
        // The root package gives just "C".
        if (containingDeclaration is PackageDecl) {
            val fqName = containingDeclaration.fqName()
            return if (!fqName.isRoot()) fqName.asString().replace('.', '/') + "/" + referenceName else referenceName
        }

        // Any container other than a package or a class is rejected.
        val parentDescriptor: ClassDecl = containingDeclaration as? ClassDecl
            ?: throw IllegalArgumentException("Unexpected container: $containingDeclaration for $descriptor")

        configuration.validate()

        // Nested classes recurse through their parents and join with '$'. Example: Inner in
        // Outer in a.b gives "a/b/Outer$Inner".
        return CharJoiner.join(getClassInternalName(parentDescriptor, configuration), '$', referenceName)
    }

    @JvmStatic
    fun hasNoGetter(property: PropertyDecl): Boolean {
        return property.getGetter() == null
    }

    @JvmStatic
    fun emptyResult(m: MemberHolder): ResultKind {
        m.getKind()
        return ResultKind.NONE
    }

    @JvmStatic
    fun mapTypeToSignature(type: d0, mode: TypeMappingMode, callback: TypeCallback): Any {
        val configuration = q0.o_2
        // Suspend function types are mapped as function types with an extra continuation parameter.
        if (kotlin.reflect.jvm.internal.impl.builtins.c_2.i(type)) {
            FakeDescriptors.continuationDescriptor
            kotlin.reflect.jvm.internal.impl.builtins.c_2.i(type)
            val builtIns = e6_2.l(type)
            val annotations = type.getAnnotations()
            val receiverType = kotlin.reflect.jvm.internal.impl.builtins.c_2.f(type)
            val contextReceiverTypes = kotlin.reflect.jvm.internal.impl.builtins.c_2.d(type)
            val parameterTypes =
                (kotlin.reflect.jvm.internal.impl.builtins.c_2.g(type) as Iterable<h1_2>).map { it.getType() }
            val attributes = z0_2.f
            val continuationConstructor = FakeDescriptors.continuationDescriptor.typeConstructor()
            kotlin.reflect.jvm.internal.impl.builtins.c_2.h(type)
            val returnType = ListHelpers.last(type.N0()).getType()
            return mapTypeToSignature(
                kotlin.reflect.jvm.internal.impl.builtins.c_2.b(
                    builtIns, annotations, receiverType, contextReceiverTypes,
                    ListHelpers.plus(
                        kotlin.reflect.jvm.internal.impl.types.e0_2.e(
                            attributes, continuationConstructor,
                            Collections.singletonList(j1_2(returnType)), false, null
                        ), parameterTypes
                    ), e6_2.l(type).o(), false
                ).W0_2(type.Q0()), mode, callback
            )
        }

        // Flexible types are mapped by their lower bound.
        var lowerBound = TypeSystemContexts.Default.lowerBoundIfFlexible(type)
        if (lowerBound == null) {
            val flexibleType = TypeSystemContexts.Default.asFlexibleType(type)
            if (flexibleType != null) {
                lowerBound = TypeSystemContexts.Default.lowerBound(flexibleType)
                if (lowerBound == null) {
                    lowerBound = TypeSystemContexts.Default.lowerBoundIfFlexible(type)
                }
            } else {
                lowerBound = TypeSystemContexts.Default.lowerBoundIfFlexible(type)
            }
        }
        val typeConstructor = TypeSystemContexts.Default.typeConstructor(lowerBound)

        // Built-in types: primitives, primitive arrays and classes mapped from the kotlin package.
        val builtInType: JvmType? = run builtIn@{
            // Returns null when the type is not built in, and mapping then continues below.
            if (!TypeSystemContexts.Default.isClassTypeConstructor(typeConstructor)) {
                return@builtIn null
            }
            val primitiveType = TypeSystemContexts.Default.getPrimitiveType(typeConstructor)
            if (primitiveType != null) {
                val primitive = JvmTypeFactory.createPrimitiveType(primitiveType)
                var result: JvmType = primitive
                // A nullable primitive, or one with enhanced nullability, is boxed. Example:
                // Int? becomes java/lang/Integer.
                if ((TypeSystemContexts.Default.isNullableType(type) ||
                            TypeSystemContexts.Default.hasAnnotation(type, AnnotationNames.enhancedNullability)) &&
                    result is JvmType.Primitive
                ) {
                    val jvmPrimitiveType = primitive.jvmPrimitiveType
                    if (jvmPrimitiveType != null) {
                        val internalName =
                            JvmClassNames.byFqName(jvmPrimitiveType.getWrapperFqName()).internalName()
                        result = JvmType.ObjectType(internalName)
                    }
                }
                return@builtIn result
            }
            // Primitive arrays become "[" plus the element descriptor. Example: IntArray
            // becomes "[I".
            val primitiveArrayType = TypeSystemContexts.Default.getPrimitiveArrayType(typeConstructor)
            if (primitiveArrayType != null) {
                return@builtIn JvmTypeFactory.createFromString(
                    "[" + PrimitiveJvmType.get(primitiveArrayType).getDesc()
                )
            }
            if (TypeSystemContexts.Default.isUnderKotlinPackage(typeConstructor)) {
                val fqName = TypeSystemContexts.Default.getClassFqNameUnsafe(typeConstructor)
                ClassMap.prefix
                val classId = ClassMap.mapKotlinToJava(fqName) ?: return@builtIn null
                // Unless mapCollectionsToJava is set, classes in a mutability mapping are left
                // to the general class mapping below.
                if (!mode.mapCollectionsToJava) {
                    if (ClassMap.mutabilityMappings.any { it.javaClassId == classId }) {
                        return@builtIn null
                    }
                }
                return@builtIn JvmType.ObjectType(JvmClassNames.byClassId(classId).internalName())
            }
            null
        }
        if (builtInType != null) {
            var jvmType: JvmType = builtInType
            // needPrimitiveBoxing boxes even non-null primitives.
            if (mode.needPrimitiveBoxing && jvmType is JvmType.Primitive) {
                val jvmPrimitiveType = jvmType.jvmPrimitiveType
                if (jvmPrimitiveType != null) {
                    val internalName = JvmClassNames.byFqName(jvmPrimitiveType.getWrapperFqName()).internalName()
                    jvmType = JvmType.ObjectType(internalName)
                }
            }
            // The callback runs for built-in and class results only. Arrays do not call it,
            // and type parameters pass TypeCallbacks.DO_NOTHING.
            callback.invoke(type, jvmType, mode)
            return jvmType
        }

        val constructor = type.P0()
        if (constructor is b0) {
            val supertype = constructor.a
            if (supertype == null) {
                configuration.w(constructor.b)
                throw NullPointerException()
            }
            return mapTypeToSignature(e6_2.s(supertype), mode, callback)
        }
        val descriptor = constructor.e()
            ?: throw UnsupportedOperationException("no descriptor for type constructor of $type")
        // Unresolved classes map to "error/NonExistentClass" and do not throw.
        if (ErrorTypes.isErrorClass(descriptor)) {
            val errorType = JvmType.ObjectType("error/NonExistentClass")
            descriptor as ClassDecl
            return errorType
        }
        val isClass = descriptor is ClassDecl
        val forAnnotationParameter = mode.isForAnnotationParameter
        // Arrays must have exactly one type argument.
        if (isClass && kotlin.reflect.jvm.internal.impl.builtins.e.y(type)) {
            if (type.N0().size != 1) {
                throw UnsupportedOperationException("arrays must have one type argument")
            }
            val argument = type.N0()[0] as h1_2
            val elementType = argument.getType()
            val elementJvmType: Any
            // An in-projected element maps to Object. Example: Array<in String> becomes
            // "[Ljava/lang/Object;".
            if (argument.c() == s1_2.IN_VARIANCE) {
                elementJvmType = JvmType.ObjectType("java/lang/Object")
            } else {
                val variance = argument.c()
                val elementMode: TypeMappingMode
                // For annotation parameters, elements keep the outer mode. Otherwise the mode
                // is chosen by the argument's variance, falling back to mode.
                if (!forAnnotationParameter) {
                    elementMode = when (variance) {
                        s1_2.IN_VARIANCE -> mode.contravariantArgumentMode ?: mode
                        s1_2.INVARIANT -> mode.invariantArgumentMode ?: mode
                        else -> mode.argumentMode ?: mode
                    }
                } else {
                    elementMode = mode
                }
                elementJvmType = mapTypeToSignature(elementType, elementMode, callback)
            }
            return JvmTypeFactory.createFromString("[" + JvmTypeFactory.toDescriptor(elementJvmType))
        }
        if (isClass) {
            // Inline classes are mapped as their underlying type unless wrapping is requested.
            // The copied mode differs from mode only in its second argument, which is set to
            // true.
            if (InlineClasses.isInlineClass(descriptor) && !mode.needInlineClassWrapping) {
                val expandedType = KotlinHelpers.expandInlineClassType(type, HashSet()) as d0?
                if (expandedType != null) {
                    return mapTypeToSignature(
                        expandedType,
                        TypeMappingMode(
                            mode.needPrimitiveBoxing, true, mode.isForAnnotationParameter,
                            mode.skipWildcards, mode.skipWildcardsIfPossible, mode.argumentMode,
                            mode.mapCollectionsToJava, mode.contravariantArgumentMode, mode.invariantArgumentMode
                        ),
                        callback
                    )
                }
            }
            val classType: JvmType.ObjectType
            // For annotation parameters, a class matching this check maps to
            // JvmTypeFactory.javaLangClassType().
            if (forAnnotationParameter &&
                kotlin.reflect.jvm.internal.impl.builtins.e.c(descriptor as ClassDecl, g.a_2.P)
            ) {
                classType = JvmTypeFactory.javaLangClassType()
            } else {
                val classDescriptor = descriptor as ClassDecl
                classDescriptor.original()
                // An enum entry maps to the internal name of its enum class.
                val internalName = getClassInternalName(
                    (if (classDescriptor.getKind() == ClassKind.ENUM_ENTRY) classDescriptor.containingDeclaration() as ClassDecl else classDescriptor).original(),
                    configuration
                )
                classType = JvmType.ObjectType(internalName)
            }
            callback.invoke(type, classType, mode)
            return classType
        }
        // Type parameters map through their upper bound, and the callback is not invoked for
        // them.
        if (descriptor is TypeParameterDecl) {
            val upperBound = e6_2.n(descriptor)
            return mapTypeToSignature(
                if (type.Q0()) p1_2.j(upperBound) else upperBound,
                mode,
                TypeCallbacks.DO_NOTHING
            )
        }
        // Type aliases are expanded only when mode.mapTypeAliases is set. Anything else
        // unrecognised throws.
        if (descriptor !is TypeAliasDecl || !mode.mapTypeAliases) {
            throw UnsupportedOperationException("Unknown type $type")
        }
        return mapTypeToSignature(descriptor.expandedType(), mode, callback)
    }
}
