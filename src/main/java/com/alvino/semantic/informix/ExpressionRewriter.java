/*
 * Rewrites a query tree by removing one table from a FROM group and turning the comparison that
 * joined it into a freshly built clause. execute runs a fixed sequence. It rebuilds the FROM group
 * (child 1 of the expression's parent) without the target, detaches from the select node (child 2)
 * the parts that reference the remaining tables, collapses composites left thin by that, then
 * builds the Clause and attaches it under the select node. The detached parts travel in a shared
 * set from collectTargets to buildTree, which reattaches them inside the clause.
 */
package com.alvino.semantic.informix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

class ExpressionRewriter implements Fragment{

    private final ReferenceChecker context;
    private CompositeNode expression;
    /**
     * Comparison whose children 0 and 1 are cast to ColumnNode without a check in buildTree.
     */
    private InformixFlags rootNode;
    /**
     * Table to drop from the FROM group, matched by identity.
     */
    private InformixFlags targetNode;

    ExpressionRewriter( ReferenceChecker context, CompositeNode expression, InformixFlags rootNode, InformixFlags targetNode ){
        this.context = context;
        this.expression = expression;
        this.rootNode = rootNode;
        this.targetNode = targetNode;
    }

    public String getLabel(){
        return strings[1];
    }

    public int priority(){
		return 0;
	}

    public void execute() throws Exception{
        //rebuild the FROM group without the target.
        Group from = (Group)expression.getParent().childAt( 1 );
        // The surviving tables keep their order and serve both as the target set for
        // collectTargets and as the contents of the clause's new group.
        ArrayList rightSide = new ArrayList();
        for ( int i = 0; i < from.childCount(); i++  ){
            InformixFlags table = from.childAt( i );
            if ( table != targetNode ){
                rightSide.add( table );
            }
        }
        from.fillList( rightSide );
        SelectNode rightHandNode = (SelectNode)expression.getParent().childAt( 2 );

        //build a set of all column references with which we should be
        //wary
        HashSet trouble = new HashSet();
        // Only the select node's first child is searched, and isNested is false, so a hit at this
        // level is reclaimed rather than thrown.
        collectTargets(
            rightHandNode.childAt( 0 ),
            rightSide,
            trouble,
            false
        );

        //collapse composite nodes that are left with one or no children
        collapseChild(rightHandNode);
        //build the tree
        Clause newTree = buildTree(rootNode,rightSide,trouble);
        // Attaching comes after collapseChild, so the new clause is not itself collapsed.
        ReferenceChecker.attach( context, newTree, rightHandNode );
    }

    private Clause buildTree( InformixFlags rootNode, ArrayList rightSide, HashSet trouble ){
        //construct the clause fresh
        Clause clause = new Clause();
        ColumnNode targetColumn = null, otherColumn = null;
        ColumnNode left = (ColumnNode)rootNode.childAt( 0 );
        ColumnNode right = (ColumnNode)rootNode.childAt( 1 );
        //We have to determine which side of the clause is on the left
        //and which is on the right: the side referencing the target
        //goes first.
        if ( left.getValue() == targetNode ){
            targetColumn = left;
            otherColumn = right;
        } else {
            targetColumn = right;
            otherColumn = left;
        }
        //now build the clause as needed
        clause.add( targetColumn );
        CompositeNode paren = new CompositeNode(clause);
        clause.add( paren );
        paren.add( otherColumn );
        //copy the remaining FROM tables into a new group
        Group fromGroup = new Group();
        clause.add( fromGroup );
        for( int i = 0; i < rightSide.size(); i++ ){
            InformixFlags g = (InformixFlags)rightSide.get( i );
            fromGroup.add( g );
        }
        //attach the reclaimed references to a new select node
        if ( trouble.size() > ( trouble.contains( rootNode ) ? 1 : 0 ) ){
            SelectNode where = new SelectNode();
            clause.add( where );
            InformixFlags[] troubleArray = (InformixFlags[])trouble.toArray( new InformixFlags[ 0 ] );
            for( int i = 0; i < troubleArray.length; i++ ){
                if ( troubleArray[ i ] != rootNode ){
                    ReferenceChecker.attach( context, troubleArray[ i ], where );
                }
            }
        }
        return clause;
    }

    private void collapseChild( InformixFlags rightHandNode ){
        // Children are copied first because replaceChild and detach on a child change this node's
        // live child list.
        ArrayList children = new ArrayList();
        //collapse from the highest level.
        children.addAll( rightHandNode.getChildren() );
        for ( int i = 0; i < children.size(); i++ ){
            collapseChild( (InformixFlags)children.get( i ) );
        }
        // Composites are recognised by kind string, not by class.
        boolean isComposite = rightHandNode.getKind().equals( strings[ 0 ]);
        if ( isComposite ){
	        // With one child, that child takes the composite's place in the parent. With none, the
	        // composite is removed. With more, it stays.
	        if ( rightHandNode.childCount() == 1 ){
    	        //push the lower level up
        	    rightHandNode.getParent().replaceChild(
            	    rightHandNode,
                	rightHandNode.childAt( 0 )
	            );
   		    } else if ( rightHandNode.childCount() == 0 ){
        	    rightHandNode.getParent().detach( rightHandNode );
            }
        }
    }

    /**
     * Finds ColumnNodes whose value is one of the targets and moves the enclosing part out of its
     * nearest composite or select ancestor into references. Inside a nested search any hit throws
     * RewriteException instead, so the whole branch is reclaimed one level up.
     */
    private void collectTargets( InformixFlags rightHandRoot, Collection targets, Collection references, boolean isNested ) throws RewriteException{
        boolean reclaimed = false;
        // A composite child marks a nested level: each child is searched with isNested true, and
        // the first failure ends the loop.
        if ( hasMarker(rightHandRoot) ){
            for( int i = 0; i < rightHandRoot.childCount(); i++ ){
                InformixFlags next = rightHandRoot.childAt( i );
                try{
                    collectTargets(
                        next,
                        targets,
                        references,
                        true    //I can throw this exception.
                    );
                } catch( Exception e ){
                    //nested selects referencing outer queries have to be
                    //reclaimed.
                    if ( isNested ){
                        throw new RewriteException();
                    }
                    //reclaim the first matching node of the enclosing select.
                    InformixFlags select = findAncestor( rightHandRoot );
                    for ( int j = 0; j < select.childCount(); j++ ){
                        InformixFlags child = select.childAt( j );
                        if ( ( rightHandRoot == child ) || ( rightHandRoot.hasChild( child ) )){
                            //reclaim the node
                            references.add( child );
                            select.detach( child );
                            break;
                        }
                    }
                    return;
                }
            }
            return;
        }
        //is this node referencing a column that we are searching
        //for in the lower tree.
        if ( ( rightHandRoot instanceof ColumnNode ) && ( targets.contains( ((ColumnNode)rightHandRoot).getValue() ) ) && isNested ){
            throw new RewriteException();
        }
        for ( int i = 0; i < rightHandRoot.childCount(); i++ ){
            InformixFlags child = rightHandRoot.childAt( i );
            // Only the first matching ColumnNode child is handled. The break stops the scan even
            // if nothing was reclaimed, which then lets the downward search run.
            if ( ( child instanceof ColumnNode  ) && ( targets.contains( ((ColumnNode)child).getValue() ))){
                InformixFlags select = findAncestor( rightHandRoot );
                for ( int j = 0; j < select.childCount(); j++ ){
                    if ( isNested ){
                        throw new RewriteException();
                    }
                    InformixFlags candidate = select.childAt( j );
                    if ( ( rightHandRoot == candidate ) || ( rightHandRoot.hasChild( candidate ) )){
                        //reclaim the node
                        references.add( candidate );
                        select.detach( candidate );
                        reclaimed = true;
                        break;
                    }
                }
                break;
            }
        }
        if ( !reclaimed ){
            //didn't find it, propagate the search downward
            ArrayList children = new ArrayList();
            children.addAll( rightHandRoot.getChildren() );
            for( int i = 0; i < children.size(); i++ ){
                InformixFlags child = (InformixFlags)children.get( i );
                collectTargets(
                    child,
                    targets,
                    references,
                    isNested
                );
            }
        }
    }

    private boolean hasMarker( InformixFlags inQuestion ){
        boolean retVal = false;
        for( int i = 0; i < inQuestion.childCount(); i++  ){
            if ( inQuestion.childAt( i ) instanceof CompositeNode ){
                retVal = true;
                break;
            }
        }
        return retVal;
    }

    /**
     * Starts at the node itself and returns null if no composite-kind or SelectNode node lies on
     * the path to the root.
     */
    private InformixFlags findAncestor( InformixFlags rightHandRoot ){
        //walk up to the nearest composite or select node
        InformixFlags retval = rightHandRoot;
        while (retval != null){
            if ( retval.getKind().equals( strings[ 0 ] ) ){
                break;
            }
            if ( retval instanceof SelectNode ){
                break;
            }
            retval = retval.getParent();
        }
        return retval;
    }

    /**
     * Index 0 is the kind that marks composite nodes; index 1 is the label.
     */
    private static String[] strings;

    static {
        // Each character is XORed with a key that repeats every five positions, and the result is
        // interned.
        String[] temp = new String[2];
        char[] builder = "".toCharArray();
        for ( int i = 0, l = builder.length; i < l; i++ ){
            builder[ i ] = (char) (builder[ i ] ^ (i % 5 == 0 ? 60 : i % 5 == 1 ? 107 : i % 5 == 2 ? 12 : i % 5 == 3 ? 23 : 41));
        }
        temp[ 0 ] = new String( builder ).intern();
        builder = "".toCharArray();
        for ( int i = 0, l = builder.length; i < l; i++ ){
            builder[ i ] = (char) (builder[ i ] ^ (i % 5 == 0 ? 60 : i % 5 == 1 ? 107 : i % 5 == 2 ? 12 : i % 5 == 3 ? 23 : 41));
        }
        temp[ 1 ] = new String( builder ).intern();
        strings = temp;
    }
}
