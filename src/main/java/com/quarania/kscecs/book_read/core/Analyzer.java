/*
 * Turns an HTML fragment plus a CSS string into a flat list of per-character word elements and
 * image elements for the reader's layout. toElements first normalizes whitespace, keeps only the
 * body, and rewrites class attributes into inline style attributes via replaceCssClass. It then
 * scans the buffer one character at a time, pushing each opening tag with the attributes
 * checkAttrs resolves and popping it on the matching end tag. Every emitted element receives the
 * merged attributes of all open tags, and a shared LabelEffect flag carries a pending line break
 * from block tags to the next element emitted.
 */
package com.quarania.kscecs.book_read.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分析html文本为元素类
 */
class Analyzer {

    /**
     * Consumes the buffer from the front until it is empty; each pass either removes a whole tag
     * or removes one character, emitting at most one element. Elements come out in document order,
     * and an empty string gives an empty list.
     */
    static ArrayList<Element> toElements(final String html, String css) {
        // Removes whitespace just inside angle brackets so tag names start right after '<',
        // collapses any run of two or more whitespace characters into one space, and drops CRLF
        // pairs.
        String text = html
                .replaceAll("<\\s+?", "<")
                .replaceAll("</\\s+?", "</")
                .replaceAll("\\s+?>", ">")
                .replaceAll("\\s{2,}", " ")
                .replaceAll("\r\n", "");
        // When a body tag is present, only the text between the end of its opening tag and </body>
        // (or the end of the text when that is absent) is kept; otherwise the whole text is used.
        int bodyStartIndex = text.indexOf("<body");
        if (bodyStartIndex >= 0) {
            int bodyEndIndex = text.indexOf("</body>");
            if (bodyEndIndex < 0) bodyEndIndex = text.length();
            text = text.substring(text.indexOf(">", bodyStartIndex) + 1, bodyEndIndex);
        }
        //替换所有的class属性为style属性
        StringBuilder sb = replaceCssClass(text, css);

        Stack<LabelInfo> stack = new Stack<>();
        LabelEffect labelEffect = new LabelEffect();
        // Starts cleared so the first element is not marked as beginning a new line unless a block
        // tag sets the flag.
        labelEffect.newLine = false;

        ArrayList<Element> list = new ArrayList<>();

        while (sb.length() > 0) {
            char c = sb.charAt(0);

            // Rebuilt on every pass from the stack's bottom to top, so an inner tag's value
            // overrides an outer one for the same key, and each element gets its own map.
            Map<String, Object> inheritedAttrMap = new HashMap<>();
            for (LabelInfo labelInfo : stack) {
                inheritedAttrMap.putAll(labelInfo.attrMap);
            }

            // Treated as a tag only when a '>' still follows; a '<' with no later '>' is emitted
            // as text below.
            if (c == "<".charAt(0) && sb.indexOf(">") > 0) {
                int stopIndex = indexOfBlank(sb);
                int endTagIndex = sb.indexOf(">");
                // The tag name ends at the first whitespace or at '>', whichever comes first;
                // indexOfBlank scans the whole buffer, so its hit may lie past the '>', e.g. for
                // '<p>a b' stopIndex is 4 and endTagIndex 2, giving 2.
                int tmpIndex = stopIndex > 0 ? Math.min(stopIndex, endTagIndex) : endTagIndex;

                String label = sb.substring(1, tmpIndex).trim();
                // Self-closing when the tag ends with "/" ("<br/>", whose name then ends with it, or
                // "<img .../>"), and always for the void tags br and img.
                boolean selfClose = sb.charAt(endTagIndex - 1) == '/' || "br".equals(label) || "img".equals(label);
                // Stripping the slash lets 'br/' compare as br in the branch below.
                if (label.endsWith("/")) label = label.substring(0, label.length() - 1);

                if (selfClose) {

                    if ("img".equals(label)) {
                        // Attribute text runs from the end of the name to '>', with a closing '/'
                        // excluded; it is empty when the name ended at '>'.
                        String originAttr = stopIndex > 0 && stopIndex <= endTagIndex ?
                                sb.substring(stopIndex, sb.charAt(endTagIndex - 1) == '/' ? endTagIndex - 1 : endTagIndex) : "";
                        Map<String, Object> attrMap = checkAttrs(label, originAttr, css, labelEffect);
                        // Inherited attributes are put after the tag's own, so an enclosing tag's
                        // value wins on a shared key.
                        attrMap.putAll(inheritedAttrMap);
                        list.add(imgToElement(labelEffect, attrMap));
                    } else if ("br".equals(label)) {
                        labelEffect.newLine = true;
                        // A line break becomes a space element flagged as starting a new line.
                        list.add(wordToElement(' ', labelEffect, inheritedAttrMap));
                    }

                    // Self-closing tags are never pushed, so no end tag is expected for them.
                    sb.delete(0, endTagIndex + 1);
                    continue;
                }

                if (!label.contains("<")) {
                    if (!label.startsWith("/")) {
                        String originAttr = stopIndex > 0 && stopIndex <= endTagIndex ?
                                sb.substring(stopIndex, endTagIndex) : "";
                        // Resolving the attributes also sets the newline flag for div, h1 to h6
                        // and p, so the break applies to the first element inside the block.
                        Map<String, Object> attrMap = checkAttrs(label, originAttr, css, labelEffect);

                        LabelInfo info = new LabelInfo();
                        info.label = label;
                        info.attrMap = attrMap;
                        // The opening tag stays on the stack until its matching end tag, giving
                        // its attributes to every element emitted meanwhile.
                        stack.push(info);

                        sb.delete(0, endTagIndex + 1);
                        continue;
                    }

                    //end tag, check if is the same with the last start tag
                    label = label.substring(1);
                    LabelInfo info = stack.empty() ? null : stack.peek();
                    // Only an end tag naming the innermost open tag pops it; any other end tag
                    // falls through to the character branch below, so its '<' is emitted as text
                    // and the rest is then read character by character.
                    if (info != null && label.equals(info.label)) {
                        label = stack.pop().label;
                        sb.delete(0, endTagIndex + 1);

                        // Closing p or div flags a new line for whatever follows the block.
                        if ("p".equals(label) || "div".equals(label)) {
                            labelEffect.newLine = true;
                        }
                        continue;
                    }
                } else {
                    // A name containing '<', e.g. 'b<c' when the buffer starts with '<b<c>', means
                    // this '<' is plain text, so only that character is emitted and dropped.
                    list.add(wordToElement(c, labelEffect, inheritedAttrMap));
                    sb.deleteCharAt(0);
                    continue;
                }

            }
            // A space is dropped when no tag is open or the innermost open tag is div; every other
            // character is emitted.
            if ((' ' != c) || (!stack.empty() && !"div".equals(stack.peek().label))) {
                list.add(wordToElement(c, labelEffect, inheritedAttrMap));
            }
            sb.deleteCharAt(0);
        }

        return list;
    }

    /**
     * Returns the first whitespace anywhere in the buffer, or -1, so the result is not limited to
     * the current tag.
     */
    private static int indexOfBlank(StringBuilder sb) {
        for (int i = 0; i < sb.length(); i++) {
            if (Character.isWhitespace(sb.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Consumes the pending newline flag, so only the first element after a block boundary starts a
     * new line; a text-indent key then gives an indent of 2 whatever its value. sizeScale defaults
     * to 1 and must be a Float when present, as checkAttrs stores it.
     */
    private static Element wordToElement(char c, LabelEffect labelEffect, Map<String, Object> inheritedAttrMap) {
        WordElm elm = new WordElm();
        elm.setAttrMap(inheritedAttrMap);

        if (labelEffect.newLine) {
            labelEffect.newLine = false;
            elm.setNewLine();
            if (inheritedAttrMap.containsKey("text-indent")) {
                elm.setTextIndent(2);
            }
        }

        float sizeScale = inheritedAttrMap.containsKey("sizeScale")
                ? (float) inheritedAttrMap.get("sizeScale") : 1f;
        elm.setSizeScale(sizeScale);
        elm.setContent(String.valueOf(c));
        return elm;
    }

    /**
     * Sizes come from width and height attributes or style entries: '50%' sets a scale of 0.5,
     * '120px' sets a content size of 120, and other forms are ignored. A parse failure is printed
     * and leaves any size not yet parsed unset; the url defaults to an empty string.
     */
    private static Element imgToElement(LabelEffect labelEffect, Map<String, Object> attrMap) {
        ImageElm elm = new ImageElm();
        elm.setAttrMap(attrMap);

        if (labelEffect.newLine) {
            labelEffect.newLine = false;
            elm.setNewLine();
        }

        String url = (String) attrMap.get("src");
        elm.setUrl(url == null ? "" : url);

        try {
            String widthPtn = (String) attrMap.get("width");
            String heightPtn = (String) attrMap.get("height");


            if (!TextUtils.isEmpty(widthPtn)) {
                if (widthPtn.endsWith("%")) {
                    widthPtn = widthPtn.substring(0, widthPtn.length() - 1);
                    elm.setWidthScale(Float.parseFloat(widthPtn) / 100);
                } else if (widthPtn.endsWith("px")) {
                    widthPtn = widthPtn.substring(0, widthPtn.length() - 2);
                    elm.setContentWidth(Float.parseFloat(widthPtn));
                }
            }

            if (!TextUtils.isEmpty(heightPtn)) {
                if (heightPtn.endsWith("%")) {
                    heightPtn = heightPtn.substring(0, heightPtn.length() - 1);
                    elm.setHeightScale(Float.parseFloat(heightPtn) / 100);
                } else if (heightPtn.endsWith("px")) {
                    heightPtn = heightPtn.substring(0, heightPtn.length() - 2);
                    elm.setContentHeight(Float.parseFloat(heightPtn));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return elm;
    }

    /**
     * Replaces each class="..." attribute with a style attribute holding the bodies of every
     * '.name{...}' rule in the CSS for each listed class, concatenated in class order; e.g.
     * class="x" with '.x{color:red;}' becomes style="color:red;". Rule bodies are cached per class
     * name so a repeated class searches the CSS once.
     */
    private static StringBuilder replaceCssClass(String text, String css) {
        StringBuilder sb = new StringBuilder(text);
        Pattern classPtn = Pattern.compile("\\bclass=\".*?\"");

        Map<String, String> cache = new HashMap<>();

        // The matcher scans a snapshot while replacements change lengths in the builder, so each
        // match is located again by its text below.
        Matcher matcher = classPtn.matcher(sb.toString());
        while (matcher.find()) {
            String match = matcher.group();
            String classStr = match.substring(match.indexOf("\"") + 1, match.lastIndexOf("\""));
            String[] classNames = classStr.split(" ");
            StringBuilder matchSb = new StringBuilder();
            for (String s : classNames) {
                StringBuilder styleSb;
                String cachedStyle = cache.get(s);
                if (cachedStyle != null) {
                    matchSb.append(cachedStyle);
                } else {
                    styleSb = new StringBuilder();
                    // The class name is quoted so characters such as '-' or '.' match literally,
                    // and the body is taken lazily up to the first '}'.
                    Pattern stylePtn = Pattern.compile("\\." + Pattern.quote(s) + "\\s*?\\{[\\s\\S]*?\\}");
                    Matcher m = stylePtn.matcher(css);
                    while (m.find()) {
                        String mc = m.group();
                        styleSb.append(mc.substring(mc.indexOf("{") + 1, mc.lastIndexOf("}")));
                    }
                    cache.put(s, styleSb.toString());
                    matchSb.append(styleSb);
                }
            }
            int start = sb.indexOf(match);
            sb.replace(start, start + match.length(), "style=\"" + matchSb.toString() + "\"");
        }

        return sb;
    }

    /**
     * Builds a tag's attributes in three layers, each overwriting earlier keys: built-in defaults
     * for the tag name, then declarations of CSS rules whose selector text right before '{' is the
     * tag name, then the tag's own attributes with style entries split out. Also sets the shared
     * newline flag for div, headings and p.
     */
    private static Map<String, Object> checkAttrs(String label, String originAttr,
                                                  String css, LabelEffect labelEffect) {
        Map<String, Object> attrMap = new HashMap<>();

        //fill with special attrs
        if (label.equals("div")) {
            labelEffect.newLine = true;
        } else if (label.matches("h[1-6]")) {
            float sizeScale = 1;
            try {
                int level = Integer.parseInt(label.substring(1));
                // h1 1.45, h2 1.3, h3 1.15, h4 1.0 (not stored), h5 0.85, h6 0.7.
                sizeScale = (6 - 1.5f * level) / 10 + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            labelEffect.newLine = true;
            if (sizeScale != 1f) {
                attrMap.put("sizeScale", sizeScale);
            }
            attrMap.put("font-style", "bold");
        } else if (label.equals("p")) {
            labelEffect.newLine = true;
            if (!attrMap.containsKey("text-indent")) {
                // Paragraphs get text-indent "2", which wordToElement turns into an indent on the
                // paragraph's first element.
                attrMap.put("text-indent", "2");
            }
        } else if (label.equals("b")) {
            attrMap.put("font-style", "bold");
        } else if (label.equals("i")) {
            attrMap.put("font-style", "italic");
        } else if (label.equals("sup")) {
            attrMap.put("font-style", "sup");
            // sup and sub are drawn at half size.
            attrMap.put("sizeScale", 0.5f);
        } else if (label.equals("sub")) {
            attrMap.put("font-style", "sub");
            attrMap.put("sizeScale", 0.5f);
        }

        //parse the style properties
        if (css != null && !css.isEmpty()) {
            // The lookbehind rejects a name that is part of a longer selector, so for label p both
            // 'p{' and 'div p{' match but '.p{', '#p{' and 'sp{' do not.
            Pattern ptn = Pattern.compile("(?<![\\w.#-])" + Pattern.quote(label) + "\\s*?\\{[\\s\\S]*?\\}");
            Matcher matcher = ptn.matcher(css);
            while (matcher.find()) {
                String str = matcher.group();
                String match = str.substring(str.indexOf("{") + 1, str.lastIndexOf("}"));

                String[] styleProps = match.split(";");
                for (String styleProp : styleProps) {
                    styleProp = styleProp.trim();
                    if (styleProp.length() == 0) {
                        continue;
                    }
                    // Tag-rule entries are read as key:value, as in the inline style, e.g.
                    // text-align:center gives text-align = center.
                    String[] split = styleProp.split(":");
                    if (split.length < 2) {
                        continue;
                    }
                    String key = split[0].trim();
                    String value = split[1].trim();
                    if (key.length() <= 0 || value.length() <= 0) {
                        continue;
                    }
                    attrMap.put(key, value);
                }
            }
        }

        if (originAttr != null && !originAttr.isEmpty()) {
            // Matches name="value" or name='value' pairs lazily, one per find, e.g. ' src="a.png"
            // width="50%"' gives two matches.
            Pattern attrPtn = Pattern.compile("\\b.*?=[\"'].*?[\"']");
            Matcher matcher = attrPtn.matcher(originAttr);

            while (matcher.find()) {
                String attr = matcher.group();
                if (attr.trim().length() == 0) {
                    continue;
                }
                String[] split = attr.split("=", 2);
                if (split.length < 2) {
                    continue;
                }
                split[0] = split[0].trim();
                split[1] = split[1].trim();
                if (TextUtils.equals(split[0], "style")) {
                    // The quotes around the style value are dropped before it is split into
                    // key:value entries, each stored as its own key.
                    String[] styleProps = split[1].substring(1, split[1].length() - 1).split(";");
                    for (String styleProp : styleProps) {
                        String[] split1 = styleProp.split(":");
                        if (split1.length < 2) {
                            continue;
                        }
                        String key = split1[0].trim();
                        String value = split1[1].trim();
                        if (key.length() <= 0 || value.length() <= 0) {
                            continue;
                        }
                        attrMap.put(key, value);
                    }
                } else {
                    String key = split[0].trim();
                    String value = split[1].trim();
                    // Other attributes keep the text between the quotes, and an empty value is
                    // skipped.
                    value = value.substring(1, value.length() - 1);
                    if (key.length() <= 0 || value.length() <= 0) {
                        continue;
                    }
                    attrMap.put(key, value);
                }
            }
        }


        return attrMap;
    }

    /**
     * Carries a pending line break from a block tag or br to the next element emitted; whichever
     * element builder reads it also clears it.
     */
    private static class LabelEffect {
        private boolean newLine;
    }

    /**
     * An open tag on the stack: its name, matched against end tags, and the attributes it passes
     * down.
     */
    private static class LabelInfo {

        private String label;

        private Map<String, Object> attrMap;
    }

}
