/*
 * Turns a reflected Field into a FieldInfo. Parameterized declarations are split into a raw type
 * and type-argument names, and everything else uses the erased class. typeToString strips the
 * prefix that Class.toString adds.
 */
package com.tortetra.gamebox.util;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class FieldParser {

    /**
     * 解析class的成员属性信息
     */
    public static FieldInfo parseField(final Field field) {
        final FieldInfo fieldInfo = new FieldInfo();
        fieldInfo.name = field.getName();
        fieldInfo.field = field;
        final Type type = field.getGenericType();
        // Only ParameterizedType counts, so a type-variable or generic-array field falls to the
        // erased class; an unbounded T field records java.lang.Object.
        if (type instanceof ParameterizedType) {// 判断是否属于泛型
            final ParameterizedType pt = (ParameterizedType) type;
            fieldInfo.type = typeToString(pt.getRawType());
            final Type[] argsTypes = pt.getActualTypeArguments();
            String[] genericTypes = null;
            if (argsTypes != null) {
                genericTypes = new String[argsTypes.length];
                for (int i = 0; i < argsTypes.length; i++) {
                    // Nested arguments keep their full text: Map<String, List<Integer>> yields
                    // java.lang.String and java.util.List<java.lang.Integer>.
                    genericTypes[i] = typeToString(argsTypes[i]);
                }
                fieldInfo.genericTypes = genericTypes;
            }
        } else {
            final String basicType = typeToString(field.getType());
            fieldInfo.type = basicType;
        }
        return fieldInfo;
    }

    /**
     * 返回type类型的字符串信息
     *
     * @param type
     *            类型
     * @return 类型字符串
     */
    private static String typeToString(final Type type) {
        String typeStr = type.toString();
        if (typeStr == null || "".equals(typeStr)) {
            return "";
        }
        // Class.toString gives "class java.lang.String" or "interface java.util.List", so cutting
        // 6 or 10 characters leaves the bare name. Primitives such as "int" pass unchanged.
        if (typeStr.startsWith("class ")) {
            typeStr = typeStr.substring(6);
        } else if (typeStr.startsWith("interface ")) {
            typeStr = typeStr.substring(10);
        }
        return typeStr;
    }
}
