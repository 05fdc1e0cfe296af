/*
 * Opens a window with a button that shows "../upload.php", resolved against class c, in a new
 * browser window, plus two text fields and an OK button. OK or Enter in the lower field opens the
 * page again, sets Puzzle2D.cria, repaints both AppletPuzzle.puzzle_2 panels and hides the window.
 * The static text fields and window are shared by every instance, and getNome reads the upper
 * field.
 */
package puzzle.puzzleClasses;

import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class PedeImg implements ActionListener{
    static JFrame win;
	JPanel total;
	Label lb;
	/**
	 * These fields are static, so each new window adds the same field objects and keeps the text
	 * typed before.
	 */
	static TextField textoCaminho = new TextField();
	static TextField texto = new TextField();
	Button Ok,GravaImg;
	boolean darImg;
	AppletContext appC;
	Class root;
	PedeImg(final AppletContext appC,Class c, AppletPuzzle j){
		win = new JFrame ("A sua imagem");
		win.setResizable(false);
		win.setUndecorated(false);
		win.setSize(100,100);
		win.getContentPane().setLayout(new BorderLayout());
		win.setBounds(100,100,200,150);
		// This moves the window to (0,100) and keeps the 200x150 size set by setBounds.
		win.setLocation(0,100);
		total = new JPanel();
		total.setLayout(new BorderLayout());
		total.setBorder(BorderFactory.createMatteBorder(20,0,0,0, new Color(0.f,0.f,0.f,0.f)));
		lb=new Label("nome atribuido à imagem enviada: ");
		Ok=new Button ("OK");
		GravaImg = new Button("envie a sua imagem");
		darImg = true;
		this.appC = appC;
		root = c;
		total.add(textoCaminho,BorderLayout.NORTH);
		total.add(texto, BorderLayout.CENTER);
		total.add(Ok,BorderLayout.EAST);
		win.getContentPane().add(GravaImg,BorderLayout.NORTH);
		win.getContentPane().add(total,BorderLayout.CENTER);

		GravaImg.addActionListener(this);    	
		texto.addActionListener(this);    	
		Ok.addActionListener(this);

		win.setVisible(true);	    
	}
	static public String getNome(){
	    return textoCaminho.getText();
	}
	
    	public void actionPerformed(ActionEvent ee){
	    try{
		Object source = ee.getSource();		
			if ( source == GravaImg){
			    // A NullPointerException here is swallowed, so the click does nothing, for example
			    // when appC is null.
			    try{ appC.showDocument(root.getResource("../upload.php"),"_blank"); } catch(NullPointerException e){}
			}else {
			    try{
				appC.showDocument(root.getResource("../upload.php"),"_blank");
				Puzzle2D.cria = true;
				AppletPuzzle.puzzle_2[0].repaint();
				AppletPuzzle.puzzle_2[1].repaint();
				win.setVisible(false);
			    } catch(NullPointerException error) {
				// The fallback raises inicioApplet before each repaint, so both panels redraw with
				// it set, then hides the window as the normal path does.
				Puzzle2D.inicioApplet = true;
				Puzzle2D.cria = true;
				AppletPuzzle.puzzle_2[0].repaint();
				Puzzle2D.inicioApplet = true;
				AppletPuzzle.puzzle_2[1].repaint();
				win.setVisible(false);
			    }
			}
	    } catch( ClassCastException e ){}
    	}
}
