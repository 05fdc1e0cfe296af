package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.Font;

/** 
 * Classe <code>Legendas</code> define os textos usados (Legendas(funções e letras), Cores da Letra, Tipo da letra)
 */
public class Legendas {
/**
 * variável que define a legenda do botão <code>Reset</code>
 */
    static String resetLegenda = "reiniciar";
/**
 * variável que define a legenda do botão <code>Pick</code>
 */
    static String pickLegenda = "escolher";
/**
 * variável que define a legenda do botão <code>Flip</code>
 */
    static String rodarLegenda = "melhorar posição";
/**
 * variável que define a legenda do botão <code>Enrolar/Start</code>
 */
    static String enrolarLegenda = "ver colagem";
/**
 * variável que define a legenda do botão <code>Stop</code>
 */
    static String stopEnrLegenda = "parar colagem";
/**
 * variável que define a legenda do botão <code>Start</code>
 */
    static String iniEnrolarLegenda = "estado inicial";
/**
 * variável que define a legenda do botão <code>End</code>
 */
    static String fimEnrolarLegenda = "estado final";
/**
 * variável que define a legenda do botão <code>Info</code>
 */
    static String ajudaLegenda = "ajuda";

/**
 * variável que define a legenda do botão <code>Pick</code>
 */
    static String escolherFuncao = "Clique para poder jogar.";
/**
 * variável que define a legenda do botão <code>Flip</code>
 */
    static String rodarFuncao = "Clique para poder melhorar posição.";
/**
 * variável que define a legenda do botão <code>Enrolar/Start</code>
 */
    static String enrolarFuncao = "Clique para ver a colagem.";
/**
 * variável que define a legenda do botão <code>Stop</code>
 */
    static String stopEnrFuncao = "Clique para parar a colagem.";
/**
 * variável que define a legenda do botão <code>Start</code>
 */
    static String iniEnrolarFuncao = "Clique para ver a superficie antes da colagem.";
/**
 * variável que define a legenda do botão <code>End</code>
 */
    static String fimEnrolarFuncao = "Clique para ver a superficie após a colagem.";
/**
 * variável que define a legenda do botão <code>Reset</code>
 */
    static String resetFuncao = "Clique para voltar à configuração inicial.";
/**
 * variável que define a legenda do botão <code>Info</code>
 */
    static String ajudaFuncao = "Permite escolher entre \"instruções\" e \"acerca de\".";

/**
 * variável que define a cor da letra das legendas
 */
    static Color corLegenda = Color.black;

/**
 * variável que define o tipo da letra das legendas
 */
    static Font tipoLetraLegenda = new Font("Times New Roman",Font.PLAIN,15).deriveFont(Font.BOLD);
}
