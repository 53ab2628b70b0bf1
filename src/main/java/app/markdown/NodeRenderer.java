/*
 * Renders parsed markdown nodes into the span builder held by the context, with one instance per
 * node kind chosen by an integer code. Block cases call I() before their content and D() after it,
 * and inline cases skip both. Most cases take c0() first and pass that offset with the node to
 * o0() after calling t0() on the node. Per-node values such as heading level, link destination or
 * list numbering are written into the context's property holder just before o0() runs.
 */
package app.markdown;

import app.images.ImageDestinationProcessor;
import app.imagespans.ImageProps;
import app.props.OnboardingCardUpdate;
import app.registry.SpansFactoryRegistry;
import app.spanfactories.SpanFactory;
import app.syntax.Block;
import app.syntax.BlockQuote;
import app.syntax.Code;
import app.syntax.Emphasis;
import app.syntax.FencedCodeBlock;
import app.syntax.HardLineBreak;
import app.syntax.Heading;
import app.syntax.Image;
import app.syntax.IndentedCodeBlock;
import app.syntax.Link;
import app.syntax.ListBlock;
import app.syntax.ListItem;
import app.syntax.OrderedList;
import app.syntax.Paragraph;
import app.syntax.SoftLineBreak;
import app.syntax.StrongEmphasis;
import app.syntax.ThematicBreak;
import app.text.spans.PropKey;
import app.text.spans.ResultListener;
import app.text.spans.SpannedTextBuilder;
import app.tree.Node;

import com.google.android.gms.internal.measurement.z0_2;

import java.util.Map;

public final class NodeRenderer implements ResultListener {
    /**
     * Selects the case in dispatch. Each case casts the node to one class, so an instance must
     * only receive nodes of that class or the cast throws ClassCastException. Codes outside 0 to
     * 13 take the generic block path.
     */
    public final int kind;

    public NodeRenderer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void dispatch(z0_2 context, Node node) {
        switch (this.kind) {
            // A thematic break has no text of its own, so the range passed to o0() is exactly one
            // non-breaking space.
            case 0:
                ThematicBreak thematicBreak = (ThematicBreak) node;
                context.I();
                int iCurrentLength = context.c0();
                ((SpannedTextBuilder) context.d).appendChar('\u00a0');
                context.o0(thematicBreak, iCurrentLength);
                context.D(thematicBreak);
                return;
            case 1:
                Heading heading = (Heading) node;
                context.I();
                int iCurrentLength2 = context.c0();
                context.t0(heading);
                RenderKeys.headingLevelKey.setValue((OnboardingCardUpdate) context.c, heading.level);
                context.o0(heading, iCurrentLength2);
                context.D(heading);
                return;
            // A soft line break becomes one plain space, with no block bracketing and no offset.
            case 2:
                SoftLineBreak softLineBreak = (SoftLineBreak) node;
                ((SpannedTextBuilder) context.d).appendChar(' ');
                return;
            // A hard line break writes nothing itself and only calls I().
            case 3:
                HardLineBreak hardLineBreak = (HardLineBreak) node;
                context.I();
                return;
            case 4:
                Paragraph paragraph = (Paragraph) node;
                // The list check looks two levels up, from paragraph to list item to list. For
                // example, a paragraph in an item of a tight list yields true, while a paragraph
                // whose parent or grandparent is null or not a list yields false.
                Node paragraphParent = (Block) paragraph.parent;
                Block listCandidate;
                boolean inTightList;
                // A paragraph inside a tight list neither starts nor ends a block
                if (paragraphParent != null && (listCandidate = (Block) paragraphParent.parent) instanceof ListBlock) {
                    inTightList = ((ListBlock) listCandidate).tight;
                } else {
                    inTightList = false;
                }
                if (!inTightList) {
                    context.I();
                }
                int iCurrentLength4 = context.c0();
                context.t0(paragraph);
                RenderKeys.tightListKey.setValue((OnboardingCardUpdate) context.c, Boolean.valueOf(inTightList));
                context.o0(paragraph, iCurrentLength4);
                if (!inTightList) {
                    context.D(paragraph);
                }
                return;
            // Links and both emphasis kinds are inline: there are no I() or D() calls, only the
            // offset pair around t0().
            case 5:
                Link link = (Link) node;
                int iCurrentLength5 = context.c0();
                context.t0(link);
                RenderKeys.linkDestinationKey.setValue((OnboardingCardUpdate) context.c, link.destination);
                context.o0(link, iCurrentLength5);
                return;
            case 6:
                StrongEmphasis strongEmphasis = (StrongEmphasis) node;
                int iCurrentLength6 = context.c0();
                context.t0(strongEmphasis);
                context.o0(strongEmphasis, iCurrentLength6);
                return;
            case 7:
                Emphasis emphasis = (Emphasis) node;
                int iCurrentLength7 = context.c0();
                context.t0(emphasis);
                context.o0(emphasis, iCurrentLength7);
                return;
            case 8:
                BlockQuote blockQuote = (BlockQuote) node;
                context.I();
                int iCurrentLength8 = context.c0();
                context.t0(blockQuote);
                context.o0(blockQuote, iCurrentLength8);
                context.D(blockQuote);
                return;
            case 9:
                Code code = (Code) node;
                int iCurrentLength9 = context.c0();
                SpannedTextBuilder spannedTextBuilder = (SpannedTextBuilder) context.d;
                // Inline code is padded with a non-breaking space on each side, and its literal is
                // appended directly rather than through t0(). The offset from c0() therefore
                // covers both pads, so a literal x produces three characters.
                spannedTextBuilder.text.append('\u00a0').append(code.literal);
                spannedTextBuilder.appendChar('\u00a0');
                context.o0(code, iCurrentLength9);
                return;
            // Fenced blocks pass their info string, which renderCodeBlock stores under the code
            // block info key.
            case 10:
                FencedCodeBlock fencedCodeBlock = (FencedCodeBlock) node;
                BlockRenderer.renderCodeBlock(context, fencedCodeBlock.info, fencedCodeBlock.literal, fencedCodeBlock);
                return;
            // Indented blocks have no info string, so null is stored under that key.
            case 11:
                IndentedCodeBlock indentedCodeBlock = (IndentedCodeBlock) node;
                BlockRenderer.renderCodeBlock(context, null, indentedCodeBlock.literal, indentedCodeBlock);
                return;
            case 12:
                Image image = (Image) node;
                com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2 configuration =
                        (com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2) context.b;
                SpanFactory spanFactory =
                        (SpanFactory) ((Map) ((SpansFactoryRegistry) configuration.g).factories).get(Image.class);
                // With no span factory registered for Image, the image is only passed to t0(). Its
                // text gets no image span and its destination is not used.
                if (spanFactory == null) {
                    context.t0(image);
                } else {
                    // Comparing the lengths before and after t0() shows whether any alt text was
                    // written.
                    int iCurrentLength12 = context.c0();
                    context.t0(image);
                    int iCurrentLength13 = context.c0();
                    SpannedTextBuilder spannedTextBuilder2 = (SpannedTextBuilder) context.d;
                    // An image without alt text still needs a character to carry its span
                    if (iCurrentLength12 == iCurrentLength13) {
                        spannedTextBuilder2.appendChar('\ufffc');
                    }
                    // isLink records whether a link wraps the image, and it is stored with the
                    // destination. The extra value is cleared so nothing from a previous image
                    // carries over before the factory builds the span object.
                    boolean isLink = image.parent instanceof Link;
                    ((ImageDestinationProcessor) configuration.e).getClass();
                    PropKey propKey = ImageProps.mentionKey;
                    String destination = image.destination;
                    OnboardingCardUpdate onboardingCardUpdate = (OnboardingCardUpdate) context.c;
                    propKey.setValue(onboardingCardUpdate, destination);
                    ImageProps.mentionIsUser.setValue(onboardingCardUpdate, Boolean.valueOf(isLink));
                    ImageProps.mentionExtra.setValue(onboardingCardUpdate, null);
                    Object objRender = spanFactory.render(configuration, onboardingCardUpdate);
                    StringBuilder sb2 = spannedTextBuilder2.text;
                    int length = sb2.length();
                    int length2 = sb2.length();
                    // The span runs from the image's start offset to the current end. Because
                    // length and length2 come from the same read, the test reduces to a non-empty
                    // range with a non-negative start, and the replacement character above keeps
                    // that range non-empty.
                    if (length > iCurrentLength12 && iCurrentLength12 >= 0 && length <= length2) {
                        SpannedTextBuilder.pushSpan(spannedTextBuilder2, objRender, iCurrentLength12, length);
                    }
                }
                return;
            case 13:
                ListItem listItem = (ListItem) node;
                int iCurrentLength14 = context.c0();
                context.t0(listItem);
                Block listParent = (Block) listItem.parent;
                boolean isOrdered = listParent instanceof OrderedList;
                PropKey propKey2 = RenderKeys.listItemTypeKey;
                OnboardingCardUpdate onboardingCardUpdate2 = (OnboardingCardUpdate) context.c;
                // startNumber is incremented on the list node itself after each item, so items are
                // numbered in order. For example, a list starting at 3 gives its three items 3, 4
                // and 5, and a second pass over the same node would continue from 6.
                if (isOrdered) {
                    OrderedList orderedList = (OrderedList) listParent;
                    int number = orderedList.startNumber;
                    propKey2.setValue(onboardingCardUpdate2, ListType.ORDERED);
                    RenderKeys.orderedListNumberKey.setValue(onboardingCardUpdate2, Integer.valueOf(number));
                    orderedList.startNumber++;
                } else {
                    propKey2.setValue(onboardingCardUpdate2, ListType.BULLET);
                    PropKey propKey3 = RenderKeys.bulletListLevelKey;
                    // The nesting level is the number of list items among the ancestors
                    Node ancestor = (Block) listItem.parent;
                    // Counting starts at the item's parent, so the item itself is not counted. An
                    // item of a top-level bullet list gets level 0, and one inside another item's
                    // list gets 1.
                    int level = 0;
                    for (; ancestor != null; ancestor = ancestor.getParent()) {
                        if (ancestor instanceof ListItem) {
                            level++;
                        }
                    }
                    propKey3.setValue(onboardingCardUpdate2, Integer.valueOf(level));
                }
                context.o0(listItem, iCurrentLength14);
                // I() is called only between items, so the last item of a list adds no trailing
                // call.
                if (listItem.next != null) {
                    context.I();
                }
                return;
            // Any other code renders its node as a plain block with I() and D() bracketing and no
            // stored properties.
            default:
                context.I();
                int iCurrentLength15 = context.c0();
                context.t0(node);
                context.o0(node, iCurrentLength15);
                context.D(node);
                return;
        }
    }
}
