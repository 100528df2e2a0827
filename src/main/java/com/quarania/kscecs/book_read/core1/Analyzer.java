/*
 * Converts an HTML fragment into a flat list of elements: one word element per character and one
 * image element per img tag, each carrying the merged attributes of its enclosing tags. toElements
 * first tidies tag whitespace, keeps only the body's inner content and rewrites class attributes
 * into inline styles. It then scans the text from the front, keeping a stack of open tags.
 * checkAttrs builds each tag's attribute map from built-in tag defaults, then tag-name CSS rules,
 * then the tag's own attributes, so later sources override earlier ones for the same key. It also
 * sets a shared pending-new-line flag that the next element created consumes.
 */
package com.quarania.kscecs.book_read.core1;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Analyzer {

    /**
     * 开始解析源字符串
     *
     * @param source 原字符串
     */
    static ArrayList<Element> toElements(String source, String cssContent) {
        // Removes one whitespace character after '<' and after '</', and all whitespace before
        // '>', so '< p  >' becomes '<p>'.
        source = source.replaceAll("<\\s+?", "<")
                .replaceAll("</\\s+?", "</")
                .replaceAll("\\s+?>", ">");
        final String BODY_PRE = "<body";
        // With "<body" present only the body's inner content is kept, up to "</body>" or the end
        // of the source. Without "<body" the whole source is scanned.
        int start = source.indexOf(BODY_PRE);
        int end = source.indexOf("</body>");
        if (start >= 0) {
            // Skips past the '>' that closes the body tag, so the body tag's own attributes are
            // dropped.
            start = source.indexOf(">", start) + 1;
            if (end < 0) end = source.length();
            source = source.substring(start, end);
        }

        // Class attributes become style attributes here, so their CSS reaches each element through
        // the inline-style branch of checkAttrs.
        StringBuilder str = replaceCssClass(source, cssContent);

        final String LABEL_START = "<";
        final String LABEL_END = ">";
        final String BLANK = " ";
        final String NON_LABEL_START = "<";
        final String LABEL_UNCLOSED = "/";
        Stack<LabelInfo> labelStack = new Stack<>();  //标签信息栈
        LabelEffect effect = new LabelEffect();
        effect.newLine = false;
        ArrayList<Element> elements = new ArrayList<>();
        // Each pass removes either one whole tag or one character from the front, so the loop ends
        // when the buffer is empty.
        while (str.length() > 0) {
            char c = str.charAt(0);
            // Rebuilt on every pass by merging the stack from bottom to top, so an inner tag's
            // value overrides an outer tag's value for the same key.
            Map<String, Object> attrMap = new HashMap<>();
            for (LabelInfo info : labelStack) {
                attrMap.putAll(info.attrMap);
            }
            // A '<' with no later '>' in the buffer is emitted as an ordinary character.
            if (c == LABEL_START.charAt(0) && str.indexOf(LABEL_END) > 0) {  //html标签
                int blankIndex = indexOfBlank(str);  //空格位置
                int labelEndIndex = str.indexOf(LABEL_END);  //尖括号位置(不包括属性部分)
                //截取标签部分
                String label = str.substring(1, blankIndex > 0 ? Math.min(blankIndex, labelEndIndex) : labelEndIndex);
                // A name containing '<', as in '<a<b>', means the first '<' is plain text. It is
                // emitted as a character, and scanning resumes at 'a'.
                if (!label.contains(NON_LABEL_START)) {
                    if ("img".equals(label)) {  //图片标签
                        // A '/' just before '>' is dropped for a self-closing tag:
                        // `<img src="a.png"/>` gives ` src="a.png"`. An img is never pushed.
                        String attr = (blankIndex > 0 && blankIndex <= labelEndIndex) ?
                                str.substring(blankIndex, str.charAt(labelEndIndex - 1) == '/' ? labelEndIndex - 1 : labelEndIndex) : "";
                        Map<String, Object> map = checkAttrs(label, attr, cssContent, effect);
                        // Enclosing tags' attributes are applied after the img's own, so they win
                        // where keys collide.
                        map.putAll(attrMap);
                        elements.add(imgToElement(effect, map));
                        str.delete(0, labelEndIndex + 1);
                        continue;
                    } else if (!label.startsWith(LABEL_UNCLOSED)) {  // 开头标签
                        // An opening tag emits nothing; unless it is br or self-closing, its
                        // attributes apply to every character until its closing tag pops it.
                        String attr = (blankIndex > 0 && blankIndex <= labelEndIndex) ?
                                str.substring(blankIndex, labelEndIndex) : "";
                        Map<String, Object> map = checkAttrs(label, attr, cssContent, effect);
                        LabelInfo labelInfo = new LabelInfo();
                        labelInfo.label = label;
                        labelInfo.attrMap = map;
                        // Tags ending in '/>' and br are not pushed, so their attribute maps are
                        // discarded. Only what checkAttrs set on the shared effect, such as a
                        // pending new line, remains.
                        if (str.charAt(labelEndIndex - 1) != '/' && !"br".equals(label)) {
                            labelStack.push(labelInfo);
                        }
                        str.delete(0, labelEndIndex + 1);
                        continue;
                    } else {  //结尾标签
                        label = label.substring(1);
                        LabelInfo peek = labelStack.isEmpty() ? null : labelStack.peek();
                        // A closing tag that does not match the top of the stack falls through to
                        // the character branch below. In '<b><i>x</b>', the '</b>' is emitted as
                        // the text '</b>' and the stack keeps both tags.
                        if (peek != null && label.equals(peek.label)) {  //结尾标签与栈顶元素匹配
                            labelStack.pop();
                            str.delete(0, labelEndIndex + 1);
                            continue;
                        }
                    }
                } else {
                    /* 考虑异常标签吞字的情况 */
                    elements.add(wordToElement(c, effect, attrMap));
                    str.deleteCharAt(0);
                    continue;
                }
            }
            elements.add(wordToElement(c, effect, attrMap));
            str.deleteCharAt(0);
        }
        return elements;
    }

    /**
     * Returns the first whitespace anywhere in the buffer, or -1 when there is none; the caller
     * compares it with the '>' position.
     */
    private static int indexOfBlank(StringBuilder str) {
        for (int i = 0; i < str.length(); i++) {
            if (Character.isWhitespace(str.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Consumes any pending new line. Only the first character after a break gets the new-line
     * mark, and a two-character indent if text-indent is present; the value of text-indent is
     * ignored.
     */
    private static Element wordToElement(char c, LabelEffect effect, Map<String, Object> attrMap) {
        WordElm elm = new WordElm();
        elm.setAttrMap(attrMap);
        if (effect.newLine) {  //换行
            effect.newLine = false;
            elm.setNewLine();
            if (attrMap.containsKey("text-indent")) {  //缩进
                elm.setTextIndent(2);
            }
        }
        // sizeScale falls back to 1 when no enclosing tag set it.
        Object sizeScale = attrMap.containsKey("sizeScale") ? attrMap.get("sizeScale") : 1.0f;
        elm.setSizeScale(((Float) sizeScale));
        elm.setContent(String.valueOf(c));
        return elm;
    }

    /**
     * Consumes any pending new line the same way as wordToElement. A missing src gives an empty
     * url.
     */
    private static Element imgToElement(LabelEffect effect, Map<String, Object> attrMap) {
        ImageElm elm = new ImageElm();
        elm.setAttrMap(attrMap);
        if (effect.newLine) {  //换行
            effect.newLine = false;
            elm.setNewLine();
        }
        String url = (String) attrMap.get("src");
        elm.setUrl(url == null ? "" : url);
        try {
            String width = (String) attrMap.get("width");
            String height = (String) attrMap.get("height");
            // '50%' sets a width scale of 0.5; '120px' sets a content width of 120; any other unit
            // is ignored. Width is parsed before height, so a width that fails to parse also
            // leaves the height unset.
            if (!TextUtils.isEmpty(width)) {
                if (width.endsWith("%")) {
                    elm.setWidthScale(Float.parseFloat(width.substring(0, width.length() - 1)) / 100);
                } else if (width.endsWith("px")) {
                    elm.setContentWidth(Float.parseFloat(width.substring(0, width.length() - 2)));
                }
            }
            if (!TextUtils.isEmpty(height)) {
                if (height.endsWith("%")) {
                    elm.setHeightScale(Float.parseFloat(height.substring(0, height.length() - 1)) / 100);
                } else if (height.endsWith("px")) {
                    elm.setContentHeight(Float.parseFloat(height.substring(0, height.length() - 2)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return elm;
    }

    /**
     * 将标签的class属性替换为由对应css规则内容组成的style属性
     *
     * @param source     html代码片段
     * @param cssContent css全文
     */
    private static StringBuilder replaceCssClass(String source, String cssContent) {
        StringBuilder str = new StringBuilder(source);
        Map<String, String> cache = new HashMap<>();
        // The matcher runs over a snapshot of the source while the builder is edited, so its
        // offsets are not used for the replacement.
        Matcher matcher = Pattern.compile("\\bclass=\".*?\"").matcher(str.toString());
        while (matcher.find()) {
            String attr = matcher.group();  //整个class="..."
            // Class names are split on single spaces: class="a b" gives 'a' and 'b'.
            String[] classList = attr.substring(attr.indexOf("\"") + 1, attr.lastIndexOf("\"")).split(" ");
            StringBuilder classContent = new StringBuilder();
            for (String aClass : classList) {
                if (cache.containsKey(aClass)) {
                    classContent.append(cache.get(aClass));
                } else {
                    // Matches '.a' followed by optional whitespace and '{', up to the first '}'.
                    // The bodies of every matching rule are concatenated, and the result is cached
                    // per name for this call.
                    Matcher matcher1 = Pattern.compile("\\." + Pattern.quote(aClass) + "\\s*?\\{[\\s\\S]*?\\}").matcher(cssContent);
                    StringBuilder classContentStr = new StringBuilder();
                    while (matcher1.find()) {
                        String attr1 = matcher1.group();
                        classContentStr.append(attr1.substring(attr1.indexOf("{") + 1, attr1.lastIndexOf("}")));
                    }
                    cache.put(aClass, classContentStr.toString());
                    classContent.append(classContentStr);
                }
            }
            // The position is found by text, because earlier replacements shift offsets; earlier
            // identical copies have already been rewritten. For example, class="a b" becomes
            // style="" followed by the bodies of .a then .b.
            int start = str.indexOf(attr);
            str.replace(start, start + attr.length(), "style=\"" + classContent.toString() + "\"");
        }
        return str;
    }

    /**
     * One open tag on the stack: its name and the attribute map that checkAttrs built for it.
     */
    private static class LabelInfo {
        /**
         * 标签名
         */
        private String label;
        /**
         * 标签属性
         */
        private Map<String, Object> attrMap;
    }

    /**
     * Shared across one whole scan. div, p and h1 to h6 set the flag, and the next word or image
     * element created clears it.
     */
    private static class LabelEffect {
        private boolean newLine;//换行
    }

    /**
     * 分析标签内属性
     *
     * @param label      标签
     * @param attr       属性字符串
     * @param cssContent css全文
     * @param effect     标签的效果
     * @return 属性的键值对
     */
    private static Map<String, Object> checkAttrs(String label, String attr, String cssContent, LabelEffect effect) {
        // Built-in defaults go in first, so the CSS and inline values that follow can override
        // them. Example: h6 gives (6 - 9) / 10 + 1 = 0.7.
        Map<String, Object> map = new HashMap<>();
        if (label.equals("div")) {
            effect.newLine = true;
        } else if (label.matches("h[1-6]")) {
            /*
             * h1 1.45
             * h2 1.3
             * h3 1.15
             * h4 1
             * h5 .85
             * h6 .7
             */
            float scale = 1;
            // h1 gives (6 - 1.5) / 10 + 1 = 1.45; h4 gives 1 and stores no scale.
            try {
                scale = ((6 - 1.5f * Integer.parseInt(label.substring(1))) / 10) + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            effect.newLine = true;
            if (scale != 1) {
                map.put("sizeScale", scale);
            }
            map.put("font-style", "bold");
        } else if (label.equals("p")) {
            effect.newLine = true;
            if (!map.containsKey("text-indent")) {
                map.put("text-indent", "2");
            }
        } else if (label.equals("b")) {
            map.put("font-style", "bold");
        } else if (label.equals("i")) {
            map.put("font-style", "italic");
        } else if (label.equals("sup")) {
            map.put("font-style", "sup");
            map.put("sizeScale", .5f);
        } else if (label.equals("sub")) {
            map.put("font-style", "sub");
            map.put("sizeScale", .5f);
        }
        if (cssContent != null && !cssContent.isEmpty()) {
            // The lookbehind stops a match after a word character, '.', '#' or '-'. So 'p {' and
            // 'div p {' count for p, but '.p {', '#p {' and 'sp {' do not.
            Matcher matcher = Pattern.compile("(?<![\\w.#-])" + Pattern.quote(label) + "\\s*?\\{[\\s\\S]*?\\}").matcher(cssContent);
            while (matcher.find()) {
                String ruleBlock = matcher.group();  //选择器及其花括号规则块
                String[] elements = ruleBlock.substring(ruleBlock.indexOf("{") + 1, ruleBlock.lastIndexOf("}")).split(";");
                for (String element : elements) {
                    element = element.trim();
                    if (element.length() == 0) {
                        continue;
                    }
                    // Entries are read as name:value, as in the inline style: text-align:center
                    // gives text-align=center.
                    String[] nameAndValue = element.split(":");
                    if (nameAndValue.length < 2) {
                        continue;
                    }
                    String name = nameAndValue[0].trim();
                    String value = nameAndValue[1].trim();
                    if (name.length() > 0 && value.length() > 0) {
                        map.put(name, value);
                    }
                }
            }
        }
        if (attr == null || attr.isEmpty()) {
            return map;
        }
        //匹配三种属性: name="value";  name=""value""; name='value';
        //并写入字典(属性=属性值)
        Matcher matcher = Pattern.compile("\\b.*?=[\"'].*?[\"']").matcher(attr);
        while (matcher.find()) {
            String current = matcher.group();
            if (current.trim().length() == 0) {
                continue;
            }
            // The limit of 2 keeps any '=' inside the value.
            String[] split = current.split("=", 2);
            if (split.length < 2) {
                continue;
            }
            split[0] = split[0].trim();
            split[1] = split[1].trim();
            if (TextUtils.equals(split[0], "style")) {  //行内样式（特殊）
                // Strips the quotes and splits declarations: style="color:red;text-align:center"
                // gives color=red and text-align=center.
                String[] elements = split[1].substring(1, split[1].length() - 1).split(";");
                for (String element : elements) {
                    String[] nameAndValue = element.split(":");
                    if (nameAndValue.length < 2) {
                        continue;
                    }
                    String name = nameAndValue[0].trim();
                    String value = nameAndValue[1].trim();
                    if (name.length() > 0 && value.length() > 0) {
                        map.put(name, value);
                    }
                }
            } else {
                String attrName = split[0].trim();
                String attrValue = split[1].trim();
                // Attributes with an empty value, such as alt="", are not stored.
                attrValue = attrValue.substring(1, attrValue.length() - 1);  //去掉单引号或双引号
                if (attrName.length() > 0 && attrValue.length() > 0) {
                    map.put(attrName, attrValue);
                }
            }
        }
        return map;
    }
}
