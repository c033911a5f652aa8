/*
 * Holds what FieldParser extracts from one reflected field and renders it as readable text.
 */
package com.tortetra.gamebox.util;

import java.lang.reflect.Field;

// 装载class的类成员属性信息
public final class FieldInfo {
    public String name;// 属性名称
    public String type;// 属性类型
    public Field field;// 对应的Field
    public String[] genericTypes;// 泛型类型列表

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("FieldName: ").append(this.name).append("\nbasicType: ")
                .append(this.type).append("\nGenericType: \n");
        // Non-generic fields leave genericTypes null, so only the three header lines appear; a
        // List<String> field adds one indented "<java.lang.String>" line.
        if (this.genericTypes != null) {
            final int gtLen = this.genericTypes.length;
            for (int i = 0; i < gtLen; i++) {
                sb.append("    <" + this.genericTypes[i] + ">").append("\n");
            }
        }
        return sb.toString();
    }
}
